/*
 * Robolectric tests of account creation and password reset against Backend. A patient and a doctor
 * register through the login, register and role-choice screens, using an SMS code read from
 * Backend.LOG. A wrong code and an already registered phone are refused, and a forgotten password
 * is replaced so that only the new one logs in. freshPhone gives random numbers with a 1370
 * prefix, and tap builds whatever screen a click started. askCode pulls the sent code out of the
 * log line for the phone.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alnonix.zfyl.activity.ChoiceRoleActivity;
import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.GetVertionCodeActiivity;
import com.alnonix.zfyl.activity.LoginActivity;
import com.alnonix.zfyl.activity.RegisterActivity;
import com.alnonix.zfyl.activity.SetPasswordActivity;
import com.alnonix.zfyl.activity.UserActivity;

import java.time.Duration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndPasswordTest {
    private static final Random RND = new Random();

    private static String freshPhone() {
        // Eleven digits: 1370 followed by seven zero-padded random digits, e.g. nextInt 42 gives
        // 13700000042.
        return String.format("1370%07d", RND.nextInt(10000000));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and builds the screen it started. */
    private static <T extends Activity> T tap(Activity a, int id, Class<T> next) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // If the click started nothing, the null intent fails with an exception at getComponent;
        // another screen fails the class-name check.
        assertEquals(next.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(next, i).setup().get();
    }

    /** Taps the code button of the screen, waits for the countdown and returns the code the server sent by SMS. */
    private static String askCode(Activity a, String phone) throws Exception {
        TextView button = a.findViewById(R.id.get_verification_code);
        type(a, R.id.et_phone, phone);
        // The log length is noted before the click, so only text logged afterwards is searched. An
        // older SMS line for the same phone cannot match.
        int start = Backend.LOG.length();
        button.performClick();
        // The matcher is created on an empty input and reset onto the fresh log slice on each
        // poll. group 1 holds the digits once find succeeds.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher("");
        // The wait also needs the button disabled, that is, the countdown running.
        Backend.await(() -> !button.isEnabled() && m.reset(Backend.LOG.substring(start)).find());
        assertEquals("验证码获取成功", ShadowToast.getTextOfLatestToast());
        return m.group(1);
    }

    /** LoginActivity → RegisterActivity (phone, name, password App.PASSWORD, SMS code) → ChoiceRoleActivity with the role's button. */
    private static void register(String phone, String name, int role) throws Exception {
        Backend.start();
        RegisterActivity r = tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.btn_to_regist, RegisterActivity.class);
        type(r, R.id.et_nickname, name);
        type(r, R.id.et_pwd, App.PASSWORD);
        type(r, R.id.et_pwd_again, App.PASSWORD);
        type(r, R.id.et_identify_code, askCode(r, phone));
        r.findViewById(R.id.btn_login).performClick();
        Backend.await(r::isFinishing);
        // The finished RegisterActivity started ChoiceRoleActivity. role is the id of the patient
        // or doctor button pressed there.
        ChoiceRoleActivity c = Robolectric.buildActivity(ChoiceRoleActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        c.findViewById(role).performClick();
        Backend.await(c::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPatientAndDoctorRegisterWithAnSmsCodeAndLogIn() throws Exception {
        String phone = freshPhone();
        register(phone, "new" + phone, R.id.btn_patient);
        // Signing in with the new phone must lead to the patient main screen.
        assertEquals(UserActivity.class.getName(), App.signIn(phone).getComponent().getClassName());
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
        // The stored username is the nickname typed, not the phone.
        assertEquals("new" + phone, user.getString("username", ""));
        // USERINFO is cleared, so the doctor's registration and sign-in below start with no
        // patient data stored.
        user.edit().clear().commit();
        String doctor = freshPhone();
        register(doctor, "dr" + doctor, R.id.btn_doctor);
        assertEquals(DoctorActivity.class.getName(), App.signIn(doctor).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCountdownEnds() throws Exception {
        Backend.start();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.et_nickname, "wrong");
        type(r, R.id.et_pwd, "x");
        type(r, R.id.et_pwd_again, "x");
        String code = askCode(r, freshPhone());
        // Picks a code sure to differ from the one sent: 111111 when the sent one is 000000,
        // otherwise 000000.
        type(r, R.id.et_identify_code, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        r.findViewById(R.id.btn_login).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        assertNull(shadowOf(r).getNextStartedActivity());
        TextView button = r.findViewById(R.id.get_verification_code);
        // Sixty-one seconds of looper time must end the countdown and restore the button's enabled
        // state and label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        // The forgotten-password code screen refuses a wrong code the same way and starts no
        // screen.
        GetVertionCodeActiivity g = Robolectric.buildActivity(GetVertionCodeActiivity.class).setup().get();
        askCode(g, freshPhone());
        type(g, R.id.et_identify_code, "x");
        ShadowToast.reset();
        g.findViewById(R.id.btn_to_next).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void aTakenPhoneIsNotRegisteredAgain() throws Exception {
        Backend.start();
        // Extras in the form the role screen reads them, carrying the phone of App.PATIENT, which
        // is already registered.
        Intent i = new Intent().putExtra("phone", App.PATIENT).putExtra("name", "again").putExtra("password", "x");
        ChoiceRoleActivity c = Robolectric.buildActivity(ChoiceRoleActivity.class, i).setup().get();
        c.findViewById(R.id.btn_patient).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() throws Exception {
        String phone = freshPhone();
        register(phone, "pw" + phone, R.id.btn_patient);
        GetVertionCodeActiivity g = tap(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                R.id.tv_forget_pwd, GetVertionCodeActiivity.class);
        type(g, R.id.et_identify_code, askCode(g, phone));
        g.findViewById(R.id.btn_to_next).performClick();
        Backend.await(g::isFinishing);
        SetPasswordActivity s = Robolectric.buildActivity(SetPasswordActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
        type(s, R.id.new_password, "654321");
        // The confirmation differs only in its last digit, so the mismatch toast appears at once
        // and the screen stays.
        type(s, R.id.entrue_new_password, "654320");
        s.findViewById(R.id.btn_to_next).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(s, R.id.entrue_new_password, "654321");
        s.findViewById(R.id.btn_to_next).performClick();
        Backend.await(s::isFinishing);

        ShadowToast.reset();
        // The old App.PASSWORD must now get the wrong-password toast, and that login screen must
        // stay open.
        LoginActivity old = App.login(phone, App.PASSWORD).get();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(old.isFinishing());
        LoginActivity now = App.login(phone, "654321").get();
        Backend.await(now::isFinishing);
        assertEquals(UserActivity.class.getName(), shadowOf(now).getNextStartedActivity().getComponent().getClassName());
    }
}
