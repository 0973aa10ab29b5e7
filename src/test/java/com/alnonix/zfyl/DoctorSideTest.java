/*
 * Robolectric tests of the doctor's side of the app: the main screen's three tabs and the
 * top-right icon, paged news and banners on the home tab, the bound patients' reports and
 * questions, and chats begun by a patient. The static helpers read views as text and locate
 * fragments, list rows and patient entries, and they perform pulls and taps. Several tests cross
 * sides: the doctor acts, signs out through the drawer, and a patient is signed in to check what
 * arrived. Network results are waited for with Backend.await, given the condition the next step
 * needs.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.ExampleActivity;
import com.alnonix.zfyl.activity.HealthReportCGActivity;
import com.alnonix.zfyl.activity.MessageActivity;
import com.alnonix.zfyl.activity.MessageDetailActivity;
import com.alnonix.zfyl.activity.MyProblemActivity;
import com.alnonix.zfyl.activity.MyProblemDetailActivity;
import com.alnonix.zfyl.activity.NewChatActivity;
import com.alnonix.zfyl.activity.UserInspectionReportActivity;
import com.alnonix.zfyl.activity.UserProblemActivity;
import com.alnonix.zfyl.activity.UserProblemDetailActivity;
import com.alnonix.zfyl.activity.UserReportActivity;
import com.alnonix.zfyl.activity.WebViewActivity;
import com.alnonix.zfyl.fragment.BindingUserFragment;
import com.alnonix.zfyl.fragment.ConversationListFragment;
import com.alnonix.zfyl.fragment.DoctorHomeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class DoctorSideTest {
    static final String PATIENT2 = "13800000002"; // patient02 (刘洋), bound to doctor01, with reports and a question of its own

    /** The texts a view shows, its children's included. */
    static String text(View v) {
        // A TextView, EditText included, yields only its own text and a newline; its children are
        // not visited. Any other non-group view yields an empty string.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        // Children are read depth first, so a row's texts come out in layout order, each ending in
        // a newline, and contains() checks can match across them.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Row i (headers counted) as the list's adapter draws it. */
    static View row(ListView lv, int i) {
        // A null convertView makes the adapter inflate a fresh view, so the returned row is never
        // one the list is showing, and clicks on it reach only the adapter's listeners.
        return lv.getAdapter().getView(i, null, lv);
    }

    /**
     * Returns the adapter position (headers counted) of the first row whose text contains s, or -1
     * when no row does.
     */
    static int rowOf(ListView lv, String s) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) if (text(row(lv, i)).contains(s)) return i;
        return -1;
    }

    static ListView list(View v, int id) {
        // The id names the pull-to-refresh wrapper; its inner ListView holds the adapter and the
        // header rows.
        return ((PullToRefreshListView) v.findViewById(id)).getRefreshableView();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        // Returns the first fragment of the given class held by the support manager, and fails
        // with the class name when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c.getName());
    }

    /** A pull-up that finds an empty next page adds nothing. */
    static void pullUpToTheEnd(View v) throws Exception {
        ListView lv = ((PullToRefreshListView) v).getRefreshableView();
        // The count is taken before the pull, so the assertion below proves the pull added
        // nothing.
        int n = lv.getAdapter().getCount();
        App.pullUp((PullToRefreshListView) v);
        // No condition can show that nothing arrived, so a fixed pause is followed by draining the
        // main looper before the count is compared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(n, lv.getAdapter().getCount());
    }

    /** Taps an entry (reports or questions) of a patient's row in the doctor's patients tab and builds the screen it opens. */
    static <T extends Activity> T ofPatient(DoctorActivity a, String name, int entry, Class<T> screen) throws Exception {
        ListView lv = list(fragment(a, BindingUserFragment.class).getView(), R.id.listview);
        // The await needs a position above 0, so -1 (not found) keeps it waiting and a match in
        // the first header position does not count.
        Backend.await(() -> rowOf(lv, name) > 0);
        row(lv, rowOf(lv, name)).findViewById(entry).performClick();
        return App.next(a, screen);
    }

    static void tap(View v, float x, float y) {
        // The down event at time 0 and the up event 10 ms later fall on the same point, with no
        // meta state, which the view handles as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void mainScreenHasThreeTabsTheTopRightIconAndTheDrawer() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        assertEquals("doctor01", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
        TextView version = a.findViewById(R.id.tv_version_code), home = a.findViewById(R.id.tv_doctor_home);
        TextView users = a.findViewById(R.id.tv_binding_user), answers = a.findViewById(R.id.tv_solution_online);
        // The version text fills in from a request, and it is awaited before the tabs are touched.
        Backend.await(() -> version.length() > 0);
        ViewPager pager = a.findViewById(R.id.myViewPager);
        int blue = a.getResources().getColor(R.color.main_theme_color), gray = a.getResources().getColor(R.color.text_gray_color);
        a.findViewById(R.id.lin_binding_user).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The tapped tab's label takes the theme colour and the other labels fall back to gray;
        // both labels are compared in a single string.
        assertEquals(blue + "/" + gray, users.getCurrentTextColor() + "/" + home.getCurrentTextColor());
        a.findViewById(R.id.doctor_icon_right).performClick();
        // On the patients tab the top-right icon opens the message list with type "2". On the home
        // tab it opens a web page instead, as checked below.
        assertEquals("2", App.next(a, MessageActivity.class).getIntent().getStringExtra("type"));
        pager.setCurrentItem(0); // a page change colours as a tap does
        assertEquals(blue + "/" + gray, home.getCurrentTextColor() + "/" + users.getCurrentTextColor());
        a.findViewById(R.id.doctor_icon_right).performClick();
        assertEquals("http://drugs.dxy.cn/index.htm", App.next(a, WebViewActivity.class).getIntent().getStringExtra("url"));
        a.findViewById(R.id.lin_solution_online).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(blue + "/" + gray, answers.getCurrentTextColor() + "/" + home.getCurrentTextColor());
        a.findViewById(R.id.doctor_icon_right).performClick();
        assertEquals("2", App.next(a, MessageActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void doctorHomeShowsBannerAndPagedNewsWhichOpenTheirDetail() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        View home = fragment(a, DoctorHomeFragment.class).getView();
        ListView news = list(home, R.id.lv_home);
        // The two extra positions are header rows. The first page brings 10 news rows, the second
        // brings 3 more, and the page after that is empty.
        Backend.await(() -> news.getAdapter().getCount() == 2 + 10);
        App.pullUp(home.findViewById(R.id.lv_home));
        Backend.await(() -> news.getAdapter().getCount() == 2 + 13);
        pullUpToTheEnd(home.findViewById(R.id.lv_home));
        App.pullDown(home.findViewById(R.id.lv_home));
        // A pull-down reloads from the first page, so the count falls back to 2 + 10; pulling up
        // again must once more bring the count to 2 + 13.
        Backend.await(() -> news.getAdapter().getCount() == 2 + 10);
        App.pullUp(home.findViewById(R.id.lv_home));
        Backend.await(() -> news.getAdapter().getCount() == 2 + 13);
        String first = text(row(news, 2));
        news.performItemClick(null, 2, 0);
        MessageDetailActivity detail = App.next(a, MessageDetailActivity.class);
        assertTrue(first.contains(((TextView) detail.findViewById(R.id.tv_title)).getText()));
        // The banner widget's first child is its ViewPager. Its adapter and pages appear only
        // after the banner data loads.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banners)).getChildAt(0);
        Backend.await(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("春季高血压患者注意事项", ((TextView) App.next(a, MessageDetailActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void doctorCommentsOnAPatientsReportOfAPickedDayAndThePatientGetsItAsAnOrder() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        View patients = fragment(a, BindingUserFragment.class).getView();
        ListView lv = list(patients, R.id.listview);
        // Two header rows and two bound patients. The next page is empty, and the count label
        // shows the same 2.
        Backend.await(() -> lv.getAdapter().getCount() == 2 + 2);
        pullUpToTheEnd(patients.findViewById(R.id.listview));
        assertEquals("2", ((TextView) patients.findViewById(R.id.tv_number)).getText().toString());
        row(lv, rowOf(lv, "刘洋")).findViewById(R.id.rel_user_report).performClick();
        UserReportActivity reports = App.next(a, UserReportActivity.class);
        ListView rl = list(reports.getWindow().getDecorView(), R.id.listview);
        Backend.await(() -> rl.getAdapter().getCount() == 2 + 2);
        // App.pullUpAfterAFailedOne is given the failure toast and the log tag that this report
        // list uses.
        App.pullUpAfterAFailedOne(reports.findViewById(R.id.listview), "失败！", "resultHealthyFragment");
        // the calendar: the day two days back has one report, which has a case and a routine sheet and no instrument sheet
        LocalDate day = LocalDate.now().minusDays(2);
        reports.findViewById(R.id.iv_cal).performClick();
        android.app.Dialog cal = ShadowDialog.getLatestDialog();
        // When the day two days back lies in the previous month, the dialog is moved back one
        // month before the day is picked.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) cal.findViewById(R.id.iv_lastMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarView cv = cal.findViewById(R.id.calendar);
        View month = null;
        // The calendar holds several month pages side by side. The page whose left edge equals the
        // scroll offset is the one on screen.
        for (int i = 0; i < cv.getChildCount(); i++) if (cv.getChildAt(i).getLeft() == cv.getScrollX()) month = cv.getChildAt(i);
        // getValue() runs from Monday 1 to Sunday 7, so % 7 gives a Sunday-first column for the
        // 1st, and adding the day's offset gives its grid cell. Example: a month beginning on a
        // Wednesday (3), day 10, gives cell 3 + 9 = 12, which is column 5 of week row 1.
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // The month view is split into 7 equal columns and 7 equal rows, with the first row
        // skipped. The touch lands in the middle of the cell: for cell 12, x = width·5.5/7 and y =
        // height·2.5/7.
        tap(month, month.getWidth() * (cell % 7 + 0.5f) / 7, month.getHeight() * (cell / 7 + 1.5f) / 7);
        assertTrue(!cal.isShowing());
        // Picking a day closes the dialog and filters the list to that day's single report, after
        // the two header rows.
        Backend.await(() -> rl.getAdapter().getCount() == 2 + 1);
        rl.performItemClick(null, 2, 0);
        UserInspectionReportActivity r = App.next(reports, UserInspectionReportActivity.class);
        // The click is repeated inside the wait because the entry may start nothing at first. The
        // wait ends once an activity start is queued.
        Backend.await(() -> {
            r.findViewById(R.id.lin_cgjjd).performClick();
            return shadowOf(r).peekNextStartedActivity() != null;
        });
        assertTrue(text(App.next(r, HealthReportCGActivity.class).getWindow().getDecorView()).contains("血常规"));
        r.findViewById(R.id.lin_yqjcd).performClick();
        assertEquals("暂时没有仪器检查单", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        EditText reply = r.findViewById(R.id.et_my_reply);
        reply.setText("体检结果正常，注意休息。");
        r.findViewById(R.id.tv_sure).performClick();
        // A successful submit clears the reply field, so the empty field marks the point at which
        // the server accepted the comment.
        Backend.await(() -> reply.length() == 0);
        assertEquals("已添加评论，请等待审核！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lin_quit).performClick(); // the doctor signs out, the patient signs in
        App.signIn(PATIENT2);
        // The patient's message list is built directly, with type "1". The newest doctor's order
        // is expected in row 0, marked with a bracketed tag and carrying the doctor's name and
        // text.
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("type", "1")).setup().get();
        ListView ml = m.findViewById(R.id.lv_message);
        Backend.await(() -> ml.getAdapter() != null && ml.getAdapter().getCount() > 0);
        String order = text(row(ml, 0));
        assertTrue(order, order.startsWith("【医嘱】") && order.contains("doctor01") && order.contains("体检结果正常，注意休息。"));
    }

    @Test
    public void theDailyChartOfAPatientsReportShowsThatPatientsReadings() throws Exception {
        UserReportActivity reports = ofPatient(App.open(App.DOCTOR, DoctorActivity.class), "张明", R.id.rel_user_report, UserReportActivity.class);
        ListView rl = list(reports.getWindow().getDecorView(), R.id.listview);
        Backend.await(() -> rl.getAdapter().getCount() > 2);
        rl.performItemClick(null, 2, 0);
        UserInspectionReportActivity r = App.next(reports, UserInspectionReportActivity.class);
        r.findViewById(R.id.lin_watch_report).performClick();
        ExampleActivity chart = App.next(r, ExampleActivity.class);
        // The expected reading is taken from the server's own answer for today's data, so the
        // check does not depend on fixed fixture values.
        String day = JSON.parseObject(App.post("androidPatientController/selectDataOftheDay.do", "userId", "455", "endDate", LocalDate.now().toString()))
                .getJSONObject("map").getJSONObject("heartrate").getString("heartrate");
        Backend.await(() -> day.contentEquals(((TextView) chart.findViewById(R.id.tv_heartrate_MAX)).getText()));
    }

    @Test
    public void doctorAnswersAPatientsQuestionAndThePatientSeesTheAnswer() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        UserProblemActivity q = ofPatient(a, "刘洋", R.id.rel_user_problem, UserProblemActivity.class);
        ListView ql = list(q.getWindow().getDecorView(), R.id.listview);
        // One header row and the patient's single question.
        Backend.await(() -> ql.getAdapter().getCount() == 1 + 1);
        App.pullUpAfterAFailedOne(q.findViewById(R.id.listview), "失败！", "result");
        ql.performItemClick(null, 1, 0);
        UserProblemDetailActivity d = App.next(q, UserProblemDetailActivity.class);
        TextView count = d.findViewById(R.id.tv_comment_number);
        // The answer count is shown as a label with a number. It starts at 0 and, after a
        // successful reply, is awaited at 1.
        Backend.await(() -> "回答 0".contentEquals(count.getText()));
        App.pullUpAfterAFailedOne(d.findViewById(R.id.listview), "获取失败！", "MyproblemDetail");
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_my_reply)).setText("运动后心率120属正常，休息后应回落。");
        d.findViewById(R.id.tv_sure).performClick();
        Backend.await(() -> "回答 1".contentEquals(count.getText()));
        assertEquals("评论上传成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lin_quit).performClick(); // the doctor signs out, the patient signs in
        App.signIn(PATIENT2);
        MyProblemActivity mine = Robolectric.buildActivity(MyProblemActivity.class).setup().get();
        ListView ml = list(mine.getWindow().getDecorView(), R.id.listview);
        Backend.await(() -> ml.getAdapter().getCount() == 1 + 1);
        ml.performItemClick(null, 1, 0);
        MyProblemDetailActivity md = App.next(mine, MyProblemDetailActivity.class);
        ListView dl = list(md.getWindow().getDecorView(), R.id.listview);
        // On the patient's side the answer appears as a row of the question's detail list; only a
        // prefix of its text is matched.
        Backend.await(() -> rowOf(dl, "运动后心率120属正常") >= 0);
    }

    @Test
    public void aChatAPatientBeganIsListedInTheAnswersTabAndOpens() throws Exception {
        // The patient's chat account logs in and sends a text before the doctor's screen is
        // opened, so the conversation list already holds it.
        JMessageClient.login("patient01", "x", null);
        Conversation c = Conversation.createSingleConversation("doctor01");
        JMessageClient.sendMessage(c.createSendTextMessage("李医生，我今天有点头晕"));
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        // The conversation fragment's root view is itself the ListView, not a pull-to-refresh
        // wrapper.
        ListView lv = (ListView) fragment(a, ConversationListFragment.class).getView();
        int i = rowOf(lv, "李医生，我今天有点头晕");
        assertTrue(text(row(lv, i)).startsWith("patient01"));
        lv.performItemClick(null, i, 0);
        NewChatActivity chat = App.next(a, NewChatActivity.class);
        assertEquals("patient01", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        // Chat rows are expected to show the sender's name, a full-width colon, and the text.
        assertTrue(rowOf((ListView) chat.findViewById(R.id.lv_chat), "patient01：李医生，我今天有点头晕") >= 0);
    }
}
