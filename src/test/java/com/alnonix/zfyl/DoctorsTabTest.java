/*
 * Robolectric tests of the doctors tab on a signed-in patient's main screen, and of the screens it
 * leads to: class topics with replies and second replies, unbinding a doctor and binding one again
 * by department, doctor search with area and order menus, and the cases of failure and empty
 * input. The helpers open the tab, reach the list behind the shared listview id, read header texts
 * and adapter rows, post replies, and pick drop-down menu items. Expected doctor lists come from
 * the server itself through found(), so the menu checks compare the screen against live query
 * results.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnonix.zfyl.activity.BindingDoctorActivity;
import com.alnonix.zfyl.activity.DoctorClassDetailActivity;
import com.alnonix.zfyl.activity.DoctorDetailActivity;
import com.alnonix.zfyl.activity.SecondCommrtActivity;
import com.alnonix.zfyl.activity.SectionDoctorActivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;
import com.alnonix.zfyl.entity.DoctorClassEntity;
import com.alnonix.zfyl.entity.DoctorDetailEntity;
import com.alnonix.zfyl.fragment.DoctorOnlineFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorsTabTest {
    /** The doctors tab of a signed-in patient's main screen, opened by its tab button. */
    static View tab(UserActivity a) {
        a.findViewById(R.id.lin_doctor).performClick();
        // The tab button is clicked first, so the doctors fragment has been added before the
        // fragments are searched.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DoctorOnlineFragment) return f.getView();
        throw new AssertionError("no doctors tab");
    }

    static ListView list(View root) {
        View v = root.findViewById(R.id.listview);
        // Some screens wrap the listview id in a pull-to-refresh view and others use a plain
        // ListView; both cases give back the list that holds the adapter.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The tab's own header (after the pull label): my questions, bind a doctor, the two doctors. */
    static View top(View tab) {
        ListView lv = list(tab);
        // Position 0 is the pull label, so position 1 is the screen's own header. It is built
        // fresh, which means its texts reflect the data loaded so far.
        return lv.getAdapter().getView(1, null, lv);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list's rows (headers left out). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView lv) {
        List<T> l = new ArrayList<>();
        // Only positions from the header count up to the total are taken, and each one is cast
        // unchecked to the caller's element type.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) l.add((T) lv.getItemAtPosition(i));
        return l;
    }

    static void send(Activity a, String reply) throws Exception {
        // Toasts are reset first so that the wait below ends on the toast this send produces, not
        // on an earlier one.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_my_reply)).setText(reply);
        a.findViewById(R.id.tv_sure).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    static String last(ListView lv) {
        List<DoctorClassDetailEntity> r = rows(lv);
        // Returns null when the list has no rows, which lets the waits treat a list that is still
        // loading as "not yet".
        return r.isEmpty() ? null : r.get(r.size() - 1).getrText();
    }

    @Test
    public void doctorsTabShowsBoundDoctorsAndClassesWhereRepliesAndSecondRepliesArePosted() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        View tab = tab(a);
        ListView topics = list(tab);
        // The second doctor's name comes from the header data, and a count above 2 means topics
        // have arrived after the two header positions.
        Backend.await(() -> "王芳".equals(text(top(tab), R.id.tv_doctor_name1)) && topics.getCount() > 2);
        View top = top(tab);
        assertEquals("李华 4.7 内科", text(top, R.id.tv_doctor_name) + " " + text(top, R.id.ratings) + " " + text(top, R.id.tv_ks));
        assertTrue(text(top, R.id.tv_far).endsWith("km"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rel_doctor2).getVisibility());
        int n = topics.getCount();
        // The list is scrolled to its last item before pulling up, so that the pull asks for the
        // next page.
        topics.setSelection(n - 1);
        shadowOf(Looper.getMainLooper()).idle();
        App.pullUp(tab.findViewById(R.id.listview));
        // The wait ends when the tag has logged twice; the count must then stay n, because the
        // following page added no topics.
        Backend.await(() -> ShadowLog.getLogsForTag("resultOnlinessaa").size() == 2);
        assertEquals(n, topics.getCount());

        int i = 2;
        while (!"高血压患者的日常饮食".equals(((DoctorClassEntity) topics.getItemAtPosition(i)).gettTopic())) i++;
        topics.performItemClick(null, i, 0);
        DoctorClassDetailActivity d = App.next(a, DoctorClassDetailActivity.class);
        View head = top(d.getWindow().getDecorView());
        ListView replies = list(d.getWindow().getDecorView());
        Backend.await(() -> "谢谢李医生，很实用。".equals(last(replies)));
        assertEquals("高血压患者的日常饮食", text(head, R.id.tv_problem_title));
        assertEquals(View.VISIBLE, head.findViewById(R.id.grid_problem).getVisibility());
        send(d, "每天喝几杯水合适？");
        assertEquals("评论上传成功", ShadowToast.getTextOfLatestToast());
        // A posted reply is appended as the last row once the list reloads.
        Backend.await(() -> "每天喝几杯水合适？".equals(last(replies)));

        // The reply icon on the last row, the reply just posted, opens the second-level reply
        // screen for it.
        replies.getAdapter().getView(replies.getCount() - 1, null, replies).findViewById(R.id.iv_reply).performClick();
        SecondCommrtActivity s = App.next(d, SecondCommrtActivity.class);
        ListView second = list(s.getWindow().getDecorView());
        Backend.await(() -> second.getAdapter() != null);
        // The first row of the second-level list shows the reply being answered.
        assertEquals("每天喝几杯水合适？", text(second.getAdapter().getView(0, null, second), R.id.tv_content));
        send(s, "我也想知道");
        Backend.await(() -> "我也想知道".equals(last(second)));
    }

    @Test
    public void emptyRepliesAreRefusedAtBothLevels() throws Exception {
        App.signIn(App.PATIENT);
        // The class detail screen is built directly with a topic id, bypassing the tab.
        DoctorClassDetailActivity d = Robolectric.buildActivity(DoctorClassDetailActivity.class,
                new Intent().putExtra("tid", "1")).setup().get();
        ListView replies = list(d.getWindow().getDecorView());
        Backend.await(() -> last(replies) != null);
        int n = replies.getCount();
        send(d, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        Backend.offline(); // a reply that fails closes its loading dialog
        send(d, "没有网络时的回复");
        assertEquals("上传失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Backend.start();
        // The reply icon of the row at position 2 opens a second-level screen, where an empty
        // reply must also be refused.
        replies.getAdapter().getView(2, null, replies).findViewById(R.id.iv_reply).performClick();
        SecondCommrtActivity s = App.next(d, SecondCommrtActivity.class);
        send(s, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Neither the refused replies nor the failed one changed the number of rows.
        assertEquals(n, replies.getCount());
    }

    @Test
    public void unbindingTheSecondDoctorAndBindingHimAgainThroughHisDepartment() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        View tab = tab(a);
        Backend.await(() -> "王芳".equals(text(top(tab), R.id.tv_doctor_name1)));
        top(tab).findViewById(R.id.tv_unbing2).performClick();
        // Cancelling the confirmation leaves the binding in place, so the same unbind button is
        // tapped again and confirmed this time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        top(tab).findViewById(R.id.tv_unbing2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Backend.await(() -> "已经解绑该医生".equals(ShadowToast.getTextOfLatestToast()));
        // With the second doctor unbound, that doctor's block in the header is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.rel_doctor2).getVisibility());

        top(tab).findViewById(R.id.rel_doctor).performClick();
        BindingDoctorActivity b = App.next(a, BindingDoctorActivity.class);
        AdapterView<?> grid = b.findViewById(R.id.gridview);
        Backend.await(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
        SectionDoctorActivity s = App.next(b, SectionDoctorActivity.class);
        assertEquals("妇科", text(s.getWindow().getDecorView(), R.id.title_text));
        ListView doctors = list(s.getWindow().getDecorView());
        Backend.await(() -> names(doctors).contains("王芳"));
        // The adapter index is offset by the single header row that this list carries.
        doctors.performItemClick(null, 1 + names(doctors).indexOf("王芳"), 0);
        DoctorDetailActivity dd = App.next(s, DoctorDetailActivity.class);
        assertEquals("王芳", text(dd.getWindow().getDecorView(), R.id.tv_doctor_name));
        dd.findViewById(R.id.tv_binding).performClick();
        // The detail screen finishes itself after a bind request, so its finishing state marks the
        // end of the request.
        Backend.await(dd::isFinishing);
        assertEquals("绑定请求已发送！", ShadowToast.getTextOfLatestToast());

        // A fresh main screen is built so that the header reloads and shows the doctor bound once
        // more.
        View again = tab(Robolectric.buildActivity(UserActivity.class).setup().get());
        Backend.await(() -> "王芳".equals(text(top(again), R.id.tv_doctor_name1)));
    }

    @Test
    public void searchListsAllDoctorsAndTheAreaAndOrderMenusQueryAgain() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        top(tab(a)).findViewById(R.id.rel_doctor).performClick();
        BindingDoctorActivity b = App.next(a, BindingDoctorActivity.class);
        b.findViewById(R.id.et_search).performClick();
        SectionDoctorActivity s = App.next(b, SectionDoctorActivity.class);
        ListView doctors = list(s.getWindow().getDecorView());
        // The expected names for three menu states are fetched from the server: no filters, area
        // only, and area with score order.
        List<String> all = found("", ""), nearby = found("yes", ""), nearbyByScore = found("yes", "1");
        Backend.await(() -> names(doctors).equals(all));
        // Area menu item 1 is expected to give the same list as the area-only query.
        choose(s, 0, 1);
        Backend.await(() -> names(doctors).equals(nearby));
        // Order menu item 2, with the area still chosen, is expected to give the area plus
        // score-order list.
        choose(s, 1, 2);
        Backend.await(() -> names(doctors).equals(nearbyByScore));
    }

    @Test
    public void aFailedPullCanBeRepeatedAndAnAreaWithoutDoctorsEmptiesTheList() throws Exception {
        // The newly registered patient has no city, so an area filter leaves no doctor to show.
        App.signIn(App.register("patient")); // in no city: no doctor is near him
        SectionDoctorActivity s = Robolectric.buildActivity(SectionDoctorActivity.class).setup().get();
        ListView doctors = list(s.getWindow().getDecorView());
        Backend.await(() -> !names(doctors).isEmpty());
        App.pullUpAfterAFailedOne(s.findViewById(R.id.listview), "获取失败！", "result");
        choose(s, 0, 1);
        Backend.await(() -> names(doctors).isEmpty());
    }

    /** The doctors that the server finds for patient01's search with these menu values. */
    private static List<String> found(String city, String score) throws Exception {
        // The request mirrors the search screen's fields, with the two menu values set. Names are
        // read from map.doctorScore.list in server order.
        JSONArray l = JSON.parseObject(App.post("androidPatientController/departmentdoctor.do", "departmentCode", "", "id", "455",
                "pageNum", "1", "currentPage", "10", "city", city, "Doctor_score", score, "Frequency", ""))
                .getJSONObject("map").getJSONObject("doctorScore").getJSONArray("list");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) names.add(l.getJSONObject(i).getString("realname"));
        return names;
    }

    @Test
    public void aPatientWithoutDeviceOrDoctorSeesNoDoctorAndCannotBindOne() throws Exception {
        UserActivity a = App.open(App.register("patient"), UserActivity.class);
        View tab = tab(a);
        // The wait on this log tag marks that the tab's request has returned, before the hidden
        // state is checked.
        Backend.await(() -> !ShadowLog.getLogsForTag("resultOnlineqq").isEmpty());
        assertEquals(View.GONE, tab.findViewById(R.id.rel_doctor1).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rel_doctor2).getVisibility());
        assertEquals("", text(top(tab), R.id.tv_doctor_name));
        // Earlier starts are cleared so that the null check below covers only this tap.
        shadowOf(a).clearNextStartedActivities();
        top(tab).findViewById(R.id.rel_doctor).performClick();
        assertEquals("未绑定产品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static List<String> names(ListView lv) {
        List<String> l = new ArrayList<>();
        // Each row is expected to be a DoctorDetailEntity; only its real name is kept, in list
        // order.
        for (Object d : rows(lv)) l.add(((DoctorDetailEntity) d).getRealname());
        return l;
    }

    /** Picks item `item` of the drop-down menu `menu` (0 area, 1 order). */
    private static void choose(Activity s, int menu, int item) {
        ((ViewGroup) s.findViewById(R.id.dropDownMenu)).getChildAt(menu).performClick();
        // Clicking a menu header opens a popup. Its content's first child is the item list, and
        // picking an item must close the popup.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) ((ViewGroup) p.getContentView()).getChildAt(0);
        lv.performItemClick(null, item, item);
        assertFalse(p.isShowing());
    }
}
