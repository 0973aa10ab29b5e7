/*
 * Robolectric tests of signing in. The launcher entry must be the login screen, and a stored
 * patient login skips straight to UserActivity. Patient and doctor accounts land on their own main
 * screens and store their data in separate preference files. Bad input or a wrong password must
 * leave the login screen open. Sign-ins go through App, which types into LoginActivity against the
 * backend that Backend starts.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.LoginActivity;
import com.alnonix.zfyl.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Opens the same private preference file the app writes, so tests can seed it or check it.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void launcherIsLoginAndARememberedPatientGoesStraightToHisMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // commit writes synchronously, so the flags are stored before the activity's setup reads
        // them.
        prefs("USERINFO").edit().putBoolean("isLogin", true).putString("dataPri", "patient").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the remembered patient flags set, LoginActivity starts UserActivity during setup,
        // with no typing or clicks.
        assertEquals(UserActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patientLogsInToUserActivityWithHisPreferences() throws Exception {
        Intent next = App.signIn(App.PATIENT);
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences p = prefs("USERINFO");
        assertTrue(p.getBoolean("isLogin", false));
        assertEquals("patient01", p.getString("username", ""));
        // The seed patient account is bound, and the login stores that as isBinding.
        assertTrue(p.getBoolean("isBinding", false));
    }

    @Test
    public void doctorLogsInToDoctorActivity() throws Exception {
        Intent next = App.signIn(App.DOCTOR);
        assertEquals(DoctorActivity.class.getName(), next.getComponent().getClassName());
        // Doctor data goes to DOCTORINFO, not to the USERINFO file the patient uses.
        assertEquals("doctor01", prefs("DOCTORINFO").getString("username", ""));
    }

    @Test
    public void loginChecksItsFieldsAndTheServerRefusesAWrongPassword() throws Exception {
        // Each case is a user name, a password and the expected toast. The toast is checked right
        // after the click, without awaiting, so these must be refused before any request is made.
        String[][] cases = {{"", "x", "请输入用户名"}, {"abc", "x", "请填写正确的电话号码"}, {App.PATIENT, "", "请输入密码"}};
        for (String[] c : cases) {
            ActivityController<LoginActivity> login = App.login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(login.get().isFinishing());
        }
        // Clears the previous toast, so the wait below ends only on a toast produced by the
        // refused attempt.
        ShadowToast.reset();
        ActivityController<LoginActivity> refused = App.login(App.PATIENT, "wrong");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(refused.get().isFinishing());
        // A refused login must not store the login flag.
        assertFalse(prefs("USERINFO").getBoolean("isLogin", false));
    }
}
