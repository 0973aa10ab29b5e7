/*
 * Checks the watch data screens against the backend's own JSON answers. These are the real-time
 * view with its readings, route map and own location, and the four tiles and the chart screens
 * they open. The watch report and its sleep pages are checked too, along with the cases of an
 * unbound device and a day without readings. Helpers post the same requests the app makes to get
 * expected values, read private fields by reflection to count chart points and lines, and format
 * day strings counted back from now.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnonix.zfyl.activity.ExampleActivity;
import com.alnonix.zfyl.activity.MinuteChartActivity;
import com.alnonix.zfyl.activity.OneKeyCheckActivity;
import com.alnonix.zfyl.activity.SleepBloodActivity;
import com.alnonix.zfyl.activity.SleepDataActivity;
import com.alnonix.zfyl.activity.SleepHeartRateActivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.activity.WatchReportActivity;
import com.alnonix.zfyl.entity.DayilyData;
import com.alnonix.zfyl.view.ShowDataView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.github.tifezh.kchartlib.chart.BaseKChartAdapter;
import com.github.tifezh.kchartlib.chart.BaseKChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchDataTest {
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The tiles of the real-time view, in the order the screens array in the first test expects.
     */
    private static final int[] TILES = {R.id.rel_heart, R.id.rel_blood, R.id.rel_sleep, R.id.rel_one_key};

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field declared on class c, which may be a superclass of o's runtime type.
     * Reflective failures become an unchecked IllegalStateException, so lambdas passed to
     * Backend.await can call this helper.
     */
    private static Object field(Object o, Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's own answer, to compare the screens with. */
    private static JSONObject answer(String path, String... form) throws Exception {
        // Posts to the patient controller with the form given as name and value pairs, as in the
        // calls below, and returns the map object of the parsed answer.
        return JSON.parseObject(App.post("androidPatientController/" + path, form)).getJSONObject("map");
    }

    private static String day(int back) {
        // The day string back days before now, at 86400000 ms per day. The long literal keeps back
        // * 86400000 from overflowing int, which would happen from 25 days on.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - back * 86400000L));
    }

    /**
     * Opens the patient's UserActivity, switches to the real-time view and waits until the step
     * count has text, the sign that the readings are shown.
     */
    private static UserActivity realTime() throws Exception {
        UserActivity a = App.open(App.PATIENT, UserActivity.class);
        a.findViewById(R.id.lin_see_online).performClick();
        Backend.await(() -> ((TextView) a.findViewById(R.id.tv_step)).length() > 0);
        return a;
    }

    /**
     * Each call opens a fresh real-time view, clicks one tile and returns the screen that click
     * started.
     */
    private static <T extends Activity> T tile(int id, Class<T> screen) throws Exception {
        UserActivity a = realTime();
        a.findViewById(id).performClick();
        return App.next(a, screen);
    }

    private static int points(BaseKChartView chart) {
        // Counts chart points through the private adapter field declared on BaseKChartView.
        return ((BaseKChartAdapter) field(chart, BaseKChartView.class, "mAdapter")).getCount();
    }

    @SuppressWarnings("unchecked")
    private static List<List<Float>> lines(Activity a, int id) {
        // Each inner list is one line of the ShowDataView, so the outer size counts lines and an
        // inner size counts points.
        return (List<List<Float>>) field(a.findViewById(id), ShowDataView.class, "mLines");
    }

    @Test
    public void realTimeViewShowsLatestReadingsTrackAndOwnPlaceAndItsTilesOpenTheCharts() throws Exception {
        // Location is granted and a GPS fix is fed in before the view opens, so the map's own
        // location can be checked against latitude 39.91.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        UserActivity a = realTime();

        JSONObject v = answer("realtimeview.do", "userId", "455").getJSONArray("Realtimeview").getJSONObject(0);
        // The heart rate is shown after a float parse, so an answer of "72" appears as "72.0"
        // followed by the unit.
        assertEquals(Float.parseFloat(v.getString("heartrate")) + "次/每分钟", text(a, R.id.tv_heart_every));
        assertEquals(v.getString("highpressure") + "/" + v.getString("lowpressure") + " mmhg", text(a, R.id.tv_blood_value));
        assertEquals(v.getString("sleepQuality"), text(a, R.id.tv_sleep_value));
        JSONArray track = v.getJSONArray("braceletLocations");
        int steps = 0;
        // The step text is the sum over all track points, while the mileage text comes from the
        // first point alone.
        for (int i = 0; i < track.size(); i++) steps += track.getJSONObject(i).getIntValue("thenumberofSteps");
        assertEquals(steps + "步", text(a, R.id.tv_step));
        assertEquals(track.getJSONObject(0).getString("mileage") + "km", text(a, R.id.tv_routing));

        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // The route polyline has one point per track entry; the first marker sits on its start and
        // the second on its end.
        assertEquals(track.size(), line.size());
        List<MarkerOptions> markers = map.getMarkers();
        assertEquals(line.get(0).latitude, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(line.get(line.size() - 1).longitude, markers.get(1).getPosition().longitude, 1e-9);
        assertEquals(39.91, map.getMyLocation().getLatitude(), 1e-9);

        Class<?>[] screens = {ExampleActivity.class, ExampleActivity.class, MinuteChartActivity.class, OneKeyCheckActivity.class};
        for (int i = 0; i < TILES.length; i++) {
            a.findViewById(TILES[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the two ExampleActivity tiles pass a type: 0 for heart and 1 for blood.
            if (i < 2) assertEquals(i, next.getIntExtra("type", -1));
        }
    }

    @Test
    public void tilesNeedABoundDevice() throws Exception {
        UserActivity a = realTime();
        // Clearing isBinding in the USERINFO preferences after loading makes every tile refuse
        // with a toast and start nothing.
        a.getSharedPreferences("USERINFO", 0).edit().putBoolean("isBinding", false).commit();
        for (int id : TILES) {
            // Resetting toasts for each tile stops a toast from an earlier tile from passing the
            // check.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("未绑定产品", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    /**
     * Heart tile: today's chart, tapping its last point, refusal of the next day, one step back,
     * and then a day without data.
     */
    @Test
    public void dailyChartStepsBackNeverPastTodayAndSaysWhenADayIsEmpty() throws Exception {
        ExampleActivity e = tile(R.id.rel_heart, ExampleActivity.class);
        BaseKChartView chart = e.findViewById(R.id.kchart_view);
        Backend.await(() -> ((TextView) e.findViewById(R.id.tv_heartrate_MAX)).length() > 0);
        JSONObject today = answer("selectDataOftheDay.do", "userId", "455", "endDate", day(0)).getJSONObject("heartrate");
        // The chart holds one point per entry of the day's bloodpressure array.
        assertEquals(today.getJSONArray("bloodpressure").size(), points(chart));
        assertEquals(today.getString("heartrate"), text(e, R.id.tv_heartrate_MAX));
        assertEquals(today.getString("lowpressure"), text(e, R.id.tv_high_pressure_MIN));
        BaseKChartAdapter points = (BaseKChartAdapter) field(chart, BaseKChartView.class, "mAdapter");
        DayilyData last = (DayilyData) points.getItem(points.getCount() - 1);
        // A down and an up 50 ms later at the chart's right edge select the last point, whose
        // maximum heart rate then replaces the header text.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, chart.getWidth() - 1, 10, 0));
        assertEquals(String.valueOf(last.getInHeartrateMAX()), text(e, R.id.tv_heartrate_MAX));

        // On today, the next-day button shows a toast and leaves the shown day unchanged.
        e.findViewById(R.id.title_right).performClick();
        assertEquals("住手!不能再点了!", ShadowToast.getTextOfLatestToast());
        assertEquals(day(0), text(e, R.id.title_time));

        e.findViewById(R.id.title_left1).performClick();
        assertEquals(day(1), text(e, R.id.title_time));
        int n = answer("selectDataOftheDay.do", "userId", "455", "endDate", day(1)).getJSONObject("heartrate").getJSONArray("bloodpressure").size();
        // The title changes at once, so waiting for yesterday's point count confirms that its
        // answer was handled.
        Backend.await(() -> points(chart) == n);

        // Six more clicks step back one day each to 7 days back. That day's answer is empty, so
        // the chart clears and a toast names the day.
        for (int i = 2; i <= 7; i++) e.findViewById(R.id.title_left1).performClick();
        Backend.await(() -> (day(7) + " 没有数据").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, points(chart));
    }

    @Test
    public void historyChartShowsTheWeeksSummaries() throws Exception {
        ExampleActivity e = tile(R.id.rel_blood, ExampleActivity.class);
        BaseKChartView chart = e.findViewById(R.id.kchart_view);
        Backend.await(() -> points(chart) > 0);
        // The history screen charts one point per daily summary, and its header shows the values
        // of the first summary.
        JSONArray days = answer("selectAllDataOftheDay.do", "userId", "455", "endDate", day(0)).getJSONObject("heartrate").getJSONArray("bloodpressureSummary");
        assertEquals(days.size(), points(chart));
        assertEquals(days.getJSONObject(0).getString("heartratemax"), text(e, R.id.tv_heartrate_MAX));
        assertEquals(days.getJSONObject(0).getString("highpressure"), text(e, R.id.tv_high_pressure_MAX));
    }

    @Test
    public void minuteChartShowsTodaysReadings() throws Exception {
        MinuteChartActivity m = tile(R.id.rel_sleep, MinuteChartActivity.class);
        Backend.await(() -> ((TextView) m.findViewById(R.id.tv_price)).length() > 0);
        JSONObject hr = answer("selectRealTime.do", "userId", "455", "endDate", day(0)).getJSONObject("heartrate");
        assertEquals(hr.getString("thenumberofSteps"), text(m, R.id.tv_price));
        assertEquals(hr.getString("heartrate"), text(m, R.id.heart_rate_max));
        // The point count is read from the private point list of MinuteChartView.
        assertEquals(hr.getJSONArray("heartrateList").size(), ((List<?>) field(m.findViewById(R.id.minuteChartView),
                com.github.tifezh.kchartlib.chart.MinuteChartView.class, "mPoints")).size());
    }

    @Test
    public void minuteChartSaysWhenTodayHasNoReadingsAndStopsItsTimerWhenClosed() throws Exception {
        // This bound patient has no readings today, as the toast awaited below shows.
        UserActivity a = App.open(DeviceAndSettingsTest.boundPatient(), UserActivity.class);
        a.findViewById(R.id.lin_see_online).performClick();
        a.findViewById(R.id.rel_sleep).performClick();
        // The controller is built from the recorded intent so the activity can later go through
        // pause, stop and destroy.
        ActivityController<MinuteChartActivity> m = Robolectric.buildActivity(MinuteChartActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        Backend.await(() -> (day(0) + " 没有数据").equals(ShadowToast.getTextOfLatestToast()));
        Handler timer = (Handler) field(m.get(), MinuteChartActivity.class, "mHandler");
        m.pause().stop().destroy();
        // After destroy, the handler must hold no message with what 0, so the timer no longer
        // fires.
        assertFalse(timer.hasMessages(0));
    }

    @Test
    public void aWatchReportOfADayWithoutReadingsHidesItsCharts() throws Exception {
        App.signIn(DeviceAndSettingsTest.boundPatient());
        // The bound patient's id is read from the USERINFO preferences written at sign-in and
        // passed to the report.
        String id = RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", 0).getString("id", "");
        WatchReportActivity w = Robolectric.buildActivity(WatchReportActivity.class, new Intent().putExtra("id", id).putExtra("time", day(0))).setup().get();
        // Both charts must be gone and both response tags must have logged, so the wait ends only
        // after both answers were handled.
        Backend.await(() -> w.findViewById(R.id.sdv_blood).getVisibility() == View.GONE && w.findViewById(R.id.sdv_heart).getVisibility() == View.GONE
                && !ShadowLog.getLogsForTag("resultSleepDayFragment").isEmpty() && !ShadowLog.getLogsForTag("resultActualSeeFragment").isEmpty());
    }

    @Test
    public void oneKeyCheckShowsBloodPressureAndHeartRate() throws Exception {
        OneKeyCheckActivity o = tile(R.id.rel_one_key, OneKeyCheckActivity.class);
        Backend.await(() -> ((TextView) o.findViewById(R.id.tv_number_bpm)).length() > 0);
        JSONObject v = answer("oneKeydetection.do", "username", "patient01").getJSONObject("oneKeyDetection");
        assertEquals(v.getString("heartrate"), text(o, R.id.tv_number_bpm));
        assertEquals(v.getString("highpressure") + "/" + v.getString("lowpressure"), text(o, R.id.tv_xueya));
    }

    @Test
    public void watchReportChartsTheDayAndItsSleepLeadsToSleepBloodAndHeartRate() throws Exception {
        App.signIn(App.PATIENT);
        Intent i = new Intent().putExtra("id", "455").putExtra("time", day(0));
        WatchReportActivity w = Robolectric.buildActivity(WatchReportActivity.class, i).setup().get();
        // Waits until all three ShowDataViews have lines, since each one is filled by its own
        // request.
        Backend.await(() -> !lines(w, R.id.sdv_blood).isEmpty() && !lines(w, R.id.sdv_heart).isEmpty() && !lines(w, R.id.sdv_sleep).isEmpty());
        int n = answer("checkHeartRateDetails.do", "userId", "455", "days", day(0)).getJSONArray("heartrate").size();
        // The blood chart draws two lines and the heart chart one, each with one point per heart
        // rate record of the day.
        assertEquals(2, lines(w, R.id.sdv_blood).size());
        assertEquals(n, lines(w, R.id.sdv_blood).get(0).size());
        assertEquals(1, lines(w, R.id.sdv_heart).size());
        assertEquals(n, lines(w, R.id.sdv_heart).get(0).size());

        JSONObject sleep = answer("checkSleepDetails.do", "userId", "455", "endDate", day(0)).getJSONObject("heartrate");
        // Clicking the sleep chart opens the sleep details, whose links lead to the sleep blood
        // and sleep heart rate screens.
        w.findViewById(R.id.sdv_sleep).performClick();
        SleepDataActivity s = App.next(w, SleepDataActivity.class);
        assertEquals("翻身次数：" + sleep.getString("movementNumber"), text(s, R.id.tv_movement));
        assertEquals(sleep.getJSONArray("sleepVo").size(), lines(s, R.id.sdv).get(0).size());
        s.findViewById(R.id.tv_sleep_blood).performClick();
        // The sleep blood chart also draws two lines.
        assertEquals(2, lines(App.next(s, SleepBloodActivity.class), R.id.sdv).size());
        s.findViewById(R.id.tv_sleep_heart).performClick();
        assertEquals(sleep.getJSONArray("heartrate").size(), lines(App.next(s, SleepHeartRateActivity.class), R.id.sdv).get(0).size());
    }
}
