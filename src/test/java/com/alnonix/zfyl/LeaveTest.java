/*
 * Robolectric tests for leaving the patient and doctor main screens. Quitting from the drawer
 * clears the stored login flag and starts the login screen. The back key first closes an open
 * drawer, then needs two presses to finish the screen. Server answers or failures that arrive
 * after the screens are destroyed must crash nothing. settle and back drive the main looper and
 * the drawer's scroll by hand, and leave uses them to step the drawer from open to closed to
 * finishing.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.LoginActivity;
import com.alnonix.zfyl.activity.UserActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /** Lets the drawer's slide run to its end: the host draws no frames, so its scroll is computed here as a frame would. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the clock one second lets the slide's timed callbacks run. computeScroll then
        // moves the drawer to where the scroller ended, and the final idle runs whatever that step
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // A full press, down then up, as a hardware key delivers it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Settling after each press finishes any drawer close that back started, before the caller
        // checks isDrawerOpen.
        settle((DrawerLayout) a.findViewById(R.id.mdrawerLayout));
    }

    /** Opens the drawer, taps quit: the login is forgotten and the login screen comes back, showing its form. */
    private static void quit(Activity main, String prefs) {
        // bt1 opens the drawer, and the quit entry is clicked right after it without settle.
        main.findViewById(R.id.bt1).performClick();
        main.findViewById(R.id.lin_quit).performClick();
        assertTrue(main.isFinishing());
        // The default is true, so this check fails both when the key is missing and when it is
        // still true: quit must store false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).getBoolean("isLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A fresh login screen is built with the flag now false, and it must stay open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
    }

    @Test
    public void patientQuitsFromTheDrawer() throws Exception {
        quit(App.open(App.PATIENT, UserActivity.class), "USERINFO");
    }

    @Test
    public void doctorQuitsFromTheDrawer() throws Exception {
        quit(App.open(App.DOCTOR, DoctorActivity.class), "DOCTORINFO");
    }

    /** Back with the drawer open closes it; then one back warns and a second one within two seconds closes the screen. */
    private static void leave(Activity main) {
        DrawerLayout drawer = main.findViewById(R.id.mdrawerLayout);
        main.findViewById(R.id.bt1).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        back(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(main.isFinishing());
        // Reset so the toast checked after the next press can only come from that press.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void answersAndFailuresThatComeAfterTheMainScreensAreLeftCrashNothing() throws Exception {
        Intent patient = App.signIn(App.PATIENT), doctor = App.signIn(App.DOCTOR);
        // The screen is destroyed right after setup. The wait then ends once the answer logged
        // under resultOnlineqq has still arrived.
        Robolectric.buildActivity(UserActivity.class, patient).setup().pause().stop().destroy();
        Backend.await(() -> !ShadowLog.getLogsForTag("resultOnlineqq").isEmpty()); // the bound doctors' answer
        // From here the setup requests of the next two screens fail after the screens are gone.
        // The test passes as long as nothing throws.
        Backend.offline();
        Robolectric.buildActivity(UserActivity.class, patient).setup().pause().stop().destroy();
        Robolectric.buildActivity(DoctorActivity.class, doctor).setup().pause().stop().destroy();
        long until = System.currentTimeMillis() + 1000; // their requests fail meanwhile
        Backend.await(() -> System.currentTimeMillis() > until);
        // Started again so the tests that follow find Backend running.
        Backend.start();
    }

    @Test
    public void backClosesTheDrawerThenTwiceLeavesEitherMainScreen() throws Exception {
        leave(App.open(App.PATIENT, UserActivity.class));
        leave(App.open(App.DOCTOR, DoctorActivity.class));
    }
}
