package com.alnonix.zfyl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnonix.zfyl.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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

    private App() {
    }
}
