/*
 * Robolectric tests of the patient main screen. They check the drawer's account fields and the
 * four bottom tabs, each with its label colour, pager page, top-right icon and the screen that
 * icon starts. They also check the home page's paged news list and banner, both of which open a
 * message detail screen. tab runs the steps for one tab and returns the started intent, which is
 * null for the report tab because its icon opens a calendar dialog. Write-storage permission is
 * granted before every test.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonix.zfyl.activity.MessageActivity;
import com.alnonix.zfyl.activity.MessageDetailActivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.activity.WebViewActivity;
import com.alnonix.zfyl.entity.MessageBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientMainTest {
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int icon(UserActivity a, int id) {
        // Compares icons by the resource id their drawable was created from, so they can be
        // checked against R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int color(UserActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /** Taps a tab, checks its label is coloured and the page shown, taps the top-right icon and returns what it started. */
    private static Intent tab(UserActivity a, int tab, int label, int page, int icon) {
        a.findViewById(tab).performClick();
        // Pager pages as the tests pass them: home 0, report 1, drug site 2, doctor 3.
        assertEquals(page, ((ViewPager) a.findViewById(R.id.myViewPager)).getCurrentItem());
        assertEquals(a.getResources().getColor(R.color.main_theme_color), color(a, label));
        assertEquals(icon, icon(a, R.id.iv_right_icon));
        a.findViewById(R.id.iv_right_icon).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tabsSetTheTopRightIconAndTheDrawerShowsTheAccount() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        // The version label is awaited before the drawer's account fields are read.
        Backend.await(() -> ((TextView) a.findViewById(R.id.tv_version_code)).length() > 0);
        assertEquals("patient01", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("解绑设备(860000000000455)", ((TextView) a.findViewById(R.id.tv_bingding)).getText().toString());
        assertEquals("1.1", ((TextView) a.findViewById(R.id.tv_version_code)).getText().toString());

        assertEquals(MessageActivity.class.getName(), tab(a, R.id.lin_doctor, R.id.tv_doctor, 3, R.drawable.message).getComponent().getClassName());
        Intent drug = tab(a, R.id.lin_see_online, R.id.tv_see_online, 2, R.drawable.seach);
        assertEquals(WebViewActivity.class.getName(), drug.getComponent().getClassName());
        assertEquals("http://drugs.dxy.cn/index.htm", drug.getStringExtra("url"));
        // The report tab's icon starts no activity. It shows a dialog that holds a CalendarView,
        // which is checked next.
        assertEquals(null, tab(a, R.id.lin_helthy_report, R.id.tv_helthy_report, 1, R.drawable.date));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.calendar) instanceof CalendarView);
        assertEquals(WebViewActivity.class.getName(), tab(a, R.id.lin_main_home, R.id.tv_main_home, 0, R.drawable.seach).getComponent().getClassName());

        // paging by swipe colours the same way
        ((ViewPager) a.findViewById(R.id.myViewPager)).setCurrentItem(3);
        // After the swipe to page 3, only the doctor label has the theme colour. Home, which was
        // tapped last, goes back to gray, and the icon follows the page as well.
        assertEquals(a.getResources().getColor(R.color.main_theme_color), color(a, R.id.tv_doctor));
        assertEquals(a.getResources().getColor(R.color.text_gray_color), color(a, R.id.tv_main_home));
        assertEquals(R.drawable.message, icon(a, R.id.iv_right_icon));
    }

    @Test
    public void homeShowsBannerAndPagedNewsAndOpensTheItemTapped() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        PullToRefreshListView news = a.findViewById(R.id.lv_home);
        ListView lv = news.getRefreshableView();
        // The first load fills the adapter to 12. The pull-up helper then gets the failure toast
        // text and the resultListData log tag, and the second wait needs 15, that is three more.
        Backend.await(() -> lv.getAdapter().getCount() == 12);
        App.pullUpAfterAFailedOne(news, "失败！", "resultListData");
        Backend.await(() -> lv.getAdapter().getCount() == 15);

        // The item at adapter position 4 is kept so its id, title and content can be compared with
        // the detail screen.
        MessageBean third = (MessageBean) lv.getItemAtPosition(4);
        // Position and id are both 4. The click must start MessageDetailActivity carrying that
        // item's id as the id extra.
        lv.performItemClick(null, 4, 4);
        Intent row = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), row.getComponent().getClassName());
        assertEquals(third.getId(), row.getStringExtra("id"));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, row).setup().get();
        assertEquals(third.getTitle(), ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(third.getContent(), ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // The banners view's first child holds the pages. The wait for more than one child makes
        // sure index 1 exists before it is tapped.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banners)).getChildAt(0);
        Backend.await(() -> pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        Intent banner = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), banner.getComponent().getClassName());
        // The second banner page opens detail id 2.
        assertEquals("2", banner.getStringExtra("id"));
    }
}
