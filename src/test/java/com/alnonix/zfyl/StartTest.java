package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.alnonix.zfyl.activity.AboutUsActivity;
import com.alnonix.zfyl.base.AppLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsWithItsLibraries() {
        assertNotNull(AppLoader.getApplication());
        assertNotNull(Realm.getDefaultInstance());
    }

    @Test
    public void aboutUsOpensWithTitleBarAndClosesOnBack() {
        ActivityController<AboutUsActivity> c = Robolectric.buildActivity(AboutUsActivity.class).setup();
        ImageView back = c.get().findViewById(R.id.title_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(c.get().isFinishing());
    }
}
