/*
 * Robolectric tests of the doctor's screens, signed in as the seed doctor against the stub
 * backend. They cover publishing a class and finding it in the patient's doctor tab, the same-city
 * switch read from and saved to the server, the profile screen and how its result code refreshes
 * the drawer avatar, and the version check with its download offer. Where a screen shows no sign
 * of a saved change, the server is asked directly through App.post. The fragment, list, rowOf and
 * tap helpers come from DoctorSideTest.
 */
package com.alnonix.zfyl;

import static com.alnonix.zfyl.DoctorSideTest.fragment;
import static com.alnonix.zfyl.DoctorSideTest.list;
import static com.alnonix.zfyl.DoctorSideTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnonix.zfyl.activity.AddMyClassRoomActivity;
import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.DoctorCenterActivity;
import com.alnonix.zfyl.activity.DoctorSetingActivity;
import com.alnonix.zfyl.activity.GetVertionCodeActiivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.fragment.BindingUserFragment;
import com.alnonix.zfyl.fragment.DoctorOnlineFragment;
import com.alnonix.zfyl.service.DownloadService;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DoctorClassAndSettingsTest {
    private static String city() {
        try {
            // Posts for user id 901 and keeps only the single digit after "city": in the answer.
            // If the pattern doesn't match, replaceAll returns the whole answer unchanged, and the
            // callers' comparisons simply fail.
            return App.post("andrioRegisterController/selectDoctorCity.do", "userId", "901").replaceAll(".*\"city\": \"(\\d)\".*", "$1");
        } catch (Exception e) {
            // Turns the checked exception into an error, so city() can be used inside the
            // BooleanSupplier lambdas given to Backend.await.
            throw new AssertionError(e);
        }
    }

    private static void idle(int ms) {
        // Advances the main looper clock, so delayed posts, such as the switch's own animation,
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aPublishedClassShowsInThePatientsDoctorsTab() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        a.findViewById(R.id.lin_binding_user).performClick();
        // The add button belongs to the BindingUserFragment shown after the drawer click.
        fragment(a, BindingUserFragment.class).getView().findViewById(R.id.iv_add_my_problem).performClick();
        AddMyClassRoomActivity c = App.next(a, AddMyClassRoomActivity.class);
        c.findViewById(R.id.btn_submit).performClick();
        // An empty title and content are refused locally, and the screen stays open.
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        assertFalse(c.isFinishing());
        ((EditText) c.findViewById(R.id.et_topic)).setText("冬季心血管病的预防");
        ((EditText) c.findViewById(R.id.et_text)).setText("注意保暖，清晨不宜剧烈运动。");
        c.findViewById(R.id.btn_submit).performClick();
        Backend.await(c::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lin_quit).performClick();
        UserActivity u = App.open(App.PATIENT, UserActivity.class);
        ListView classes = list(fragment(u, DoctorOnlineFragment.class).getView(), R.id.listview);
        // Polls until a row with the new title appears in the patient's class list, which loads
        // asynchronously.
        Backend.await(() -> rowOf(classes, "冬季心血管病的预防") >= 0);
    }

    @Test
    public void sameCitySwitchIsReadAndSavedAndPasswordChangeIsReachable() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        a.findViewById(R.id.lin_set).performClick();
        DoctorSetingActivity s = App.next(a, DoctorSetingActivity.class);
        SwitchButton sw = s.findViewById(R.id.tol_second);
        Backend.await(sw::isChecked); // doctor01 is open to same-city search ("0")
        idle(1000);
        // Taps at 1,1 inside the switch. The idles around each tap let it finish moving before its
        // state is read.
        DoctorSideTest.tap(sw, 1, 1);
        idle(1000);
        assertFalse(sw.isChecked());
        // Turning the switch off stores "1" on the server and turning it back on stores "0".
        // city() is polled because the save is asynchronous.
        Backend.await(() -> "1".equals(city()));
        DoctorSideTest.tap(sw, 1, 1);
        idle(1000);
        Backend.await(() -> "0".equals(city()));
        s.findViewById(R.id.lin_modify_password).performClick();
        assertNotNull(App.next(s, GetVertionCodeActiivity.class));
    }

    @Test
    public void profileShowsAndSavesAndResultTenRefreshesTheDrawerAvatar() throws Exception {
        DoctorActivity a = App.open(App.DOCTOR, DoctorActivity.class);
        ImageView avatar = a.findViewById(R.id.civ_avatar);
        // The drawer avatar is loaded from the network, so the test waits before using it as a
        // baseline.
        Backend.await(() -> avatar.getDrawable() != null);
        a.findViewById(R.id.rel_top).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        DoctorCenterActivity p = Robolectric.buildActivity(DoctorCenterActivity.class, r.intent).setup().get();
        EditText name = p.findViewById(R.id.et_realname);
        Backend.await(() -> "李华".contentEquals(name.getText()));
        assertEquals("科室：内科", ((TextView) p.findViewById(R.id.tv_section)).getText().toString());
        p.findViewById(R.id.btn_save).performClick();
        Backend.await(p::isFinishing);
        // The profile screen finishes with result code 10 after a successful save.
        assertEquals(10, shadowOf(p).getResultCode());
        // the drawer reads the stored avatar anew on result 10 only
        SharedPreferences doc = a.getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE);
        String url = doc.getString("userImgUrl", "");
        // Emptying the stored URL makes a reload visible: only a result that rereads it clears the
        // avatar.
        doc.edit().putString("userImgUrl", "").commit();
        // A cancelled result must leave the avatar as it is.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(avatar.getDrawable());
        shadowOf(a).receiveResult(r.intent, 10, null);
        assertNull(avatar.getDrawable());
        doc.edit().putString("userImgUrl", url).commit();
        // With the URL restored, result 10 loads the picture again.
        shadowOf(a).receiveResult(r.intent, 10, null);
        Backend.await(() -> avatar.getDrawable() != null);
    }

    @Test
    public void versionCheckSaysCurrentOrOffersTheUpdateWhichDownloadsThroughTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding DownloadService returns the real service's binder, so the update download goes
        // through the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // The installed version equals the 1.1 the server offers, so the check says the app is
        // current.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        DoctorActivity current = App.open(App.DOCTOR, DoctorActivity.class);
        TextView v1 = current.findViewById(R.id.tv_version_code);
        Backend.await(() -> "1.1".contentEquals(v1.getText()));
        current.findViewById(R.id.lin_check).performClick();
        assertEquals("当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
        // An installed 1.0 is older than the offered 1.1, so the check offers the update instead.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        DoctorActivity older = Robolectric.buildActivity(DoctorActivity.class).setup().get(); // the doctor is remembered
        TextView v2 = older.findViewById(R.id.tv_version_code);
        Backend.await(() -> "1.1".contentEquals(v2.getText()));
        older.findViewById(R.id.lin_check).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.1版本?", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        assertFalse(d.isShowing());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming closes the dialog and queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(dm).getRequestCount());
        // Passing the toast text as the message shows the actual toast if the check fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), "已开始下载".equals(ShadowToast.getTextOfLatestToast()));
    }
}
