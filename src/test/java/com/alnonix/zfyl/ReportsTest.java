/*
 * Drives the health report list of UserActivity under Robolectric and checks the report screens it
 * opens against the backend's data. Helpers open the report tab, pick a day through the calendar
 * dialog with synthetic touches, wait for the app's pending HTTP calls, and join the text rows of
 * a sheet. The first test pages through the day's reports, opens one and follows each sheet and
 * watch link. The second refuses a future day and loads yesterday's single report, which has no
 * review and no instrument sheet. It then checks that the picked day survives a pause and resume.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonix.zfyl.activity.HealthReportBLActivity;
import com.alnonix.zfyl.activity.HealthReportCGActivity;
import com.alnonix.zfyl.activity.HealthReportYQActivity;
import com.alnonix.zfyl.activity.InspectionReportActivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.activity.WatchReportActivity;
import com.alnonix.zfyl.entity.HealthyEntity;
import com.alnonix.zfyl.utils.OkHttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.othershe.calendarview.weiget.CalendarView;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Runs before every test, so the write permission is in place on the application that each
     * test's activities are built on.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Clicks the report tab of UserActivity and returns the ListView held inside the
     * pull-to-refresh view. List counts in the tests are offset by 2, and the first report sits at
     * position 2.
     */
    private static ListView reports(UserActivity a) {
        a.findViewById(R.id.lin_helthy_report).performClick();
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Opens the calendar with the top-right icon and taps that day in it. */
    private static void pick(UserActivity a, Calendar day) {
        a.findViewById(R.id.iv_right_icon).performClick();
        // Idles the main looper so the dialog posted by the click is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // Month steps from the current month to the target's, with whole years counted as 12. For
        // example, March of next year seen from November gives 12 + 2 - 10 = 4 clicks forward, and
        // a day in the previous month gives -1, one click back.
        int months = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (; months < 0; months++) d.findViewById(R.id.iv_lastMonth).performClick();
        for (; months > 0; months--) d.findViewById(R.id.iv_nextMonth).performClick();
        CalendarView cal = d.findViewById(R.id.calendar);
        // Gives the calendar a 700 by 700 layout so its month pages get positions; the tap
        // coordinates below assume 100-pixel cells in this square.
        cal.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        cal.layout(0, 0, 700, 700);
        View month = null;
        // The month on screen is the child whose left edge equals the current horizontal scroll;
        // if several match, the last one wins.
        for (int i = 0; i < cal.getChildCount(); i++) if (cal.getChildAt(i).getLeft() == cal.getScrollX()) month = cal.getChildAt(i);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Grid index with Sunday in column 0: the first day's weekday minus 1 leading cells, plus
        // the day of month minus 1. If the 1st is a Wednesday (DAY_OF_WEEK 4), the 10th is cell 3
        // + 9 = 12, column 5, row 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the centre of that cell form a tap. For cell 12, x = (12 % 7 +
            // 0.5) * 100 = 550 and y = (12 / 7 + 1.5) * 100 = 250, leaving one 100-pixel row above
            // the first week.
            month.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell % 7 + .5f) * 100, (cell / 7 + 1.5f) * 100, 0));
        }
    }

    /** Waits until the app's OkHttp calls are answered and handled. */
    private static void settle() throws Exception {
        // The client is a private static field of OkHttpUtil, read by reflection because its
        // dispatcher is what counts calls still in flight.
        Field f = OkHttpUtil.class.getDeclaredField("okHttpClient");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(null);
        Backend.await(() -> client.dispatcher().runningCallsCount() == 0);
        // Callbacks handed to the main thread run only when its looper is idled; without this
        // step, the list could still show the data from before the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the children's texts, one per line, so a test can search for a whole row including its
     * line break. A child that is not a TextView throws ClassCastException.
     */
    private static String rows(LinearLayout sheet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < sheet.getChildCount(); i++) b.append(((TextView) sheet.getChildAt(i)).getText()).append('\n');
        return b.toString();
    }

    /**
     * Loads today's first page of reports, pulls up for the rest after a failed attempt, opens one
     * report and checks its review, its three sheets and its two watch links.
     */
    @Test
    public void reportOfTheDayOpensWithReviewSheetsAndCharts() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        ListView lv = reports(a);
        Backend.await(() -> lv.getAdapter().getCount() == 2 + 10); // today's 12 reports, 10 a page
        // The helper gets the list together with the failure text and log tag it should meet; the
        // next wait then expects all 12 reports after the 2 leading positions.
        App.pullUpAfterAFailedOne((PullToRefreshListView) a.findViewById(R.id.listview), "失败！", "resultHealthyFragment");
        Backend.await(() -> lv.getAdapter().getCount() == 2 + 12);

        HealthyEntity row = (HealthyEntity) lv.getItemAtPosition(2);
        // The click only records the start intent on the shadow, so the test builds the report
        // activity itself from that intent.
        lv.performItemClick(null, 2, 2);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(row.getCreateDate(), open.getStringExtra("time"));
        InspectionReportActivity r = Robolectric.buildActivity(InspectionReportActivity.class, open).setup().get();
        // The review block turns visible only after the report's answer is handled, so the text
        // checks below run on loaded data.
        Backend.await(() -> r.findViewById(R.id.lin_pl).getVisibility() == View.VISIBLE);
        assertEquals("李华", ((TextView) r.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("血压控制尚可，继续服药，一个月后复查。", ((TextView) r.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("InspectionReportActivi").isEmpty()); // the report is not written to the log

        r.findViewById(R.id.lin_bld).performClick();
        // Each sheet button starts its own screen; the rows of that screen are joined and searched
        // for one expected line.
        assertTrue(rows(App.next(r, HealthReportBLActivity.class).findViewById(R.id.lin_rows)).contains("诊断：原发性高血压\n"));
        r.findViewById(R.id.lin_cgjjd).performClick();
        assertTrue(rows(App.next(r, HealthReportCGActivity.class).findViewById(R.id.lin_rows)).contains("总胆固醇略高"));
        r.findViewById(R.id.lin_yqjcd).performClick();
        assertTrue(rows(App.next(r, HealthReportYQActivity.class).findViewById(R.id.lin_rows)).contains("十二导联心电图"));
        r.findViewById(R.id.lin_watch_report).performClick();
        // The watch report entry passes type 0 in its intent.
        assertEquals(0, shadowOf(r).getNextStartedActivity().getIntExtra("type", -1));
        r.findViewById(R.id.lin_watch).performClick();
        Intent watch = shadowOf(r).getNextStartedActivity();
        assertEquals(WatchReportActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("455", watch.getStringExtra("id"));
        // The row's create date is taken as seconds since the epoch and multiplied by 1000 before
        // formatting, so a value of 1700000000 is formatted from 1700000000000 ms.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(row.getCreateDate()) * 1000), watch.getStringExtra("time"));
    }

    /**
     * A day one month ahead is refused with a toast. Yesterday reloads the list with one report
     * that has no review and no instrument sheet, and resuming the list keeps that day.
     */
    @Test
    public void aPickedDayReloadsTheListAFutureDayIsRefusedAndAMissingSheetSaysSo() throws Exception {
        // The controller is kept so the activity can be paused and resumed at the end; the
        // starting intent comes from signing in the patient.
        ActivityController<UserActivity> c = Robolectric.buildActivity(UserActivity.class, App.signIn(App.PATIENT)).setup();
        UserActivity a = c.get();
        ListView lv = reports(a);
        Backend.await(() -> lv.getAdapter().getCount() == 2 + 10);
        String today = ((HealthyEntity) lv.getItemAtPosition(2)).getCreateDate();

        Calendar day = Calendar.getInstance();
        // A date one month after now always lies after today, so the calendar refuses it.
        day.add(Calendar.MONTH, 1);
        pick(a, day);
        assertEquals("选择的日期不能大于今日", ShadowToast.getTextOfLatestToast());

        day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        pick(a, day);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // Waits for a count of 2 + 1 and for a first row that differs from today's, so the old
        // list cannot satisfy the wait.
        Backend.await(() -> lv.getAdapter().getCount() == 3 && !today.equals(((HealthyEntity) lv.getItemAtPosition(2)).getCreateDate()));
        assertEquals(yesterday, ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        HealthyEntity row = (HealthyEntity) lv.getItemAtPosition(2);
        // This row's whether flag is "0", and the report opened from it keeps its review block
        // gone.
        assertEquals("0", row.getWhether());

        lv.performItemClick(null, 2, 2);
        InspectionReportActivity r = App.next(a, InspectionReportActivity.class);
        // Clicks again on every check until a start is recorded, which also holds the visibility
        // check below until the report has loaded.
        Backend.await(() -> {
            r.findViewById(R.id.lin_bld).performClick();
            return shadowOf(r).getNextStartedActivity() != null;
        });
        assertEquals(View.GONE, r.findViewById(R.id.lin_pl).getVisibility());
        r.findViewById(R.id.lin_yqjcd).performClick();
        assertEquals("暂时没有仪器检查单", ShadowToast.getTextOfLatestToast());
        // For the missing instrument sheet, only the toast appears and no screen is started.
        assertNull(shadowOf(r).getNextStartedActivity());

        // back on the list after the report: still the picked day
        c.pause().resume();
        // Lets the reload started by the resume finish before the list is read again.
        settle();
        assertEquals(row.getCreateDate(), ((HealthyEntity) lv.getItemAtPosition(2)).getCreateDate());
    }
}
