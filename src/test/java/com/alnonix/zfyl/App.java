package com.alnonix.zfyl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.alnonix.zfyl.activity.LoginActivity;
import com.alnonix.zfyl.utils.BackendInterceptor;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Random;
import java.util.Scanner;

/** Drives the app as a user would: the seed accounts of stubs/backend/data.json, signed in through LoginActivity. */
public final class App {
    public static final String PATIENT = "13800000001";
    public static final String DOCTOR = "13900000001";
    public static final String PASSWORD = "123456";

    /** Types phone and password into the login screen, taps login and returns the screen (answers awaited). */
    public static ActivityController<LoginActivity> login(String phone, String password) throws Exception {
        Backend.start();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity a = c.get();
        ((EditText) a.findViewById(R.id.et_nickname)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return c;
    }

    /** Signs in and returns the main screen that the login started. */
    public static Intent signIn(String phone) throws Exception {
        ActivityController<LoginActivity> c = login(phone, PASSWORD);
        Backend.await(() -> c.get().isFinishing());
        return shadowOf(c.get()).getNextStartedActivity();
    }

    /** Signs in and opens the main screen. */
    public static <T extends Activity> T open(String phone, Class<T> main) throws Exception {
        return Robolectric.buildActivity(main, signIn(phone)).setup().get();
    }

    /** Builds and sets up the screen that `from` started last, checking it is `screen`. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !screen.getName().equals(i.getComponent().getClassName())) throw new AssertionError("not started: " + screen);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Posts a form straight to the backend (setup that is not the tested job's own path); returns the answer. */
    public static String post(String path, String... form) throws Exception {
        Backend.start();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) b.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(BackendInterceptor.SETTING) + "/xjpp_war/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Registers a fresh account ("patient" or "doctor", password PASSWORD, user name = phone) and returns its phone. */
    public static String register(String role) throws Exception {
        String phone = String.format("137%08d", new Random().nextInt(100000000));
        post("andrioRegisterController/register.do", "guardianPhone", phone, "password", "e10adc3949ba59abbe56e057f20f883e", "dataPri", role);
        return phone;
    }

    /** Scrolls a pull-to-refresh list to its end and drags it up as a finger would, which asks for the next page. */
    public static void pullUp(PullToRefreshListView list) {
        drag(list, 500, 0);
    }

    /** Pulls up with the network down until the screen says `failed`, then again: that pull reaches the server (a `tag` log). */
    public static void pullUpAfterAFailedOne(PullToRefreshListView list, String failed, String tag) throws Exception {
        ShadowToast.reset();
        Backend.offline();
        pullUp(list);
        Backend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        Backend.start();
        int asked = ShadowLog.getLogsForTag(tag).size();
        pullUp(list);
        Backend.await(() -> ShadowLog.getLogsForTag(tag).size() > asked);
    }

    /** Scrolls a pull-to-refresh list to its top and drags it down as a finger would, which reloads page 1. */
    public static void pullDown(PullToRefreshListView list) {
        drag(list, 0, 500);
    }

    private static void drag(PullToRefreshListView list, int fromY, int toY) {
        ListView lv = list.getRefreshableView();
        int end = fromY > toY ? 1 : -1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // an earlier refresh ends 200 ms after its answer
        for (int i = 0; i < lv.getCount() && lv.canScrollVertically(end); i++) lv.scrollListBy(end * lv.getHeight() / 2);
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, (fromY + toY) / 2}, {MotionEvent.ACTION_UP, toY}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
    }

    private App() {
    }
}
