/*
 * Robolectric tests that drive the patient and doctor main screens through their drawer entries.
 * They cover the version check and update dialogs and the download they start, the drug web view
 * and its search, the profile screens with their about and notification links, and help, pay and
 * the patient's message list. Each test builds a signed-in main screen through main, App or
 * Robolectric, clicks views by id, and checks the toast, dialog or started activity that follows.
 * Where the result depends on a server answer, the test waits with Backend.await. version waits
 * until the drawer's version label has text and then returns it.
 */
package com.alnonix.zfyl;

import static com.alnonix.zfyl.DeviceAndSettingsTest.main;
import static com.alnonix.zfyl.DeviceAndSettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alnonix.zfyl.activity.AboutUsActivity;
import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.DoctorCenterActivity;
import com.alnonix.zfyl.activity.HelpActivity;
import com.alnonix.zfyl.activity.MessageActivity;
import com.alnonix.zfyl.activity.NotifyActivity;
import com.alnonix.zfyl.activity.SearchDragActiviy;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.activity.UserCenterActivity;
import com.alnonix.zfyl.activity.WebViewActivity;
import com.alnonix.zfyl.service.DownloadService;
import com.alnonix.zfyl.utils.FileDownloadManager;
import com.alnonix.zfyl.utils.NoAdWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 21-24: version and update, drug search, profile, help, about, notifications, messages and pay, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The label is read only after the wait, because its text is set after the activity is built;
     * reading it at once could give an empty string.
     */
    private static String version(UserActivity u) throws Exception {
        TextView v = u.findViewById(R.id.tv_version_code);
        Backend.await(() -> v.getText().length() > 0);
        return v.getText().toString();
    }

    @Test
    public void checkOffersTheNewerAppWhoseOkDownloadsItAndUpdateOffersTheDevicesNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binds DownloadService for the application, so a bindService call for that component is
        // answered with the binder of a really created service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        UserActivity u = main(App.PATIENT);
        // The label reads 1.1 both here and in nothingNewerSaysTheAppIsCurrent, which differs only
        // in setting the installed versionName to 1.1. So the dialog offered below follows from
        // the installed name differing from 1.1.
        assertEquals("1.1", version(u));
        u.findViewById(R.id.lin_check).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.1版本?", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.btn_ok).performClick();
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        // The download id is stored in the share_data preferences; -1 is the default when it is
        // absent. The id is then used to fetch the request recorded on the DownloadManager shadow.
        long id = app.getSharedPreferences("share_data", 0).getLong("download_id", -1);
        DownloadManager dm = FileDownloadManager.getInstance(app).getDm(); // the system's, as the app got it first
        assertTrue(shadowOf(shadowOf(dm).getRequest(id)).getUri().toString().endsWith("/xjpp_war/download/app.apk"));

        u.findViewById(R.id.lin_update).performClick();
        // The update entry opens a new dialog, so the wait ends when the latest dialog is no
        // longer the check dialog d. Its tv_sj view marks it as the update dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() != d);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sj));
    }

    @Test
    public void checkOffersNoUpdateWhileTheVersionIsUnknown() throws Exception {
        // Both sign-ins are done before going offline, so only the queries the main screens send
        // during setup fail.
        Intent patient = App.signIn(App.PATIENT), doctor = App.signIn(App.DOCTOR);
        Backend.offline();
        Activity[] mains = {Robolectric.buildActivity(UserActivity.class, patient).setup().get(),
                Robolectric.buildActivity(DoctorActivity.class, doctor).setup().get()};
        long until = System.currentTimeMillis() + 1000; // the version queries fail meanwhile
        Backend.await(() -> System.currentTimeMillis() > until);
        // Backend is running again before the clicks, so the toast below comes from the version
        // left unknown after setup, not from an outage during the click.
        Backend.start();
        for (Activity m : mains) {
            m.findViewById(R.id.lin_check).performClick();
            assertEquals("当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void nothingNewerSaysTheAppIsCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the installed versionName equal the 1.1 shown on the label, and the check then
        // answers with a toast instead of a dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        UserActivity u = main(App.PATIENT);
        assertEquals("1.1", version(u));
        u.findViewById(R.id.lin_check).performClick();
        assertEquals("当前已经是最新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drugSiteOpensWithoutAdsAndItsSearchQueriesTheDrugClasses() throws Exception {
        // The main screen's top-right icon on its first page opens WebViewActivity, whose web view
        // must have loaded the drug site with the ad-filtering client.
        WebViewActivity w = open(main(App.PATIENT), R.id.iv_right_icon, WebViewActivity.class);
        WebView web = w.findViewById(R.id.webview);
        assertEquals("http://drugs.dxy.cn/index.htm", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient() instanceof NoAdWebViewClient);
        open(w, R.id.tv_search, SearchDragActiviy.class).findViewById(R.id.tv_search).performClick();
        // The search result is seen only through the log tag result. The wait ends as soon as any
        // message under that tag contains the drug class text.
        Backend.await(() -> ShadowLog.getLogsForTag("result").stream().anyMatch(l -> l.msg.contains("降压药")));
    }

    @Test
    public void profileFromTheDrawerHeadIsSavedAndReturnsResult10AndBothProfilesLeadToAboutAndNotifications() throws Exception {
        // A freshly registered patient, so this edit changes no account shared with other tests.
        // The real-name field of a new account first shows the phone number, which the wait below
        // depends on.
        String phone = App.register("patient");
        UserActivity u = main(phone);
        u.findViewById(R.id.rel_top).performClick();
        // The drawer head starts the profile for a result. That intent is kept to build the
        // profile screen, and later to route result 10 back to u.
        IntentForResult next = shadowOf(u).getNextStartedActivityForResult();
        UserCenterActivity c = Robolectric.buildActivity(UserCenterActivity.class, next.intent).setup().get();
        EditText name = c.findViewById(R.id.et_realname);
        Backend.await(() -> phone.equals(name.getText().toString()));
        name.setText("小王");
        c.findViewById(R.id.btn_save).performClick();
        Backend.await(c::isFinishing);
        assertEquals(10, shadowOf(c).getResultCode());
        // Delivers the result code 10 that the profile finished with to the main screen. The
        // profile is then opened again, and the saved name must come back.
        shadowOf(u).receiveResult(next.intent, 10, null);
        EditText back = open(u, R.id.rel_top, UserCenterActivity.class).findViewById(R.id.et_realname);
        Backend.await(() -> "小王".equals(back.getText().toString()));

        DoctorActivity d = App.open(App.DOCTOR, DoctorActivity.class);
        // Clears what the doctor screen started during setup, so the next started activity is the
        // one the rel_top tap starts.
        shadowOf(d).clearNextStartedActivities();
        Activity[] profiles = {c, open(d, R.id.rel_top, DoctorCenterActivity.class)};
        for (Activity p : profiles) {
            open(p, R.id.tv_about, AboutUsActivity.class);
            open(p, R.id.tv_notify, NotifyActivity.class);
        }
    }

    @Test
    public void helpPayAndThePatientsMessagesWithHisDoctorsOrdersAndFeedback() throws Exception {
        UserActivity u = main(App.PATIENT);
        open(u, R.id.lin_help, HelpActivity.class);
        // Pay only shows a toast; no screen is started.
        u.findViewById(R.id.lin_pay).performClick();
        assertEquals("测试期间，无须充值！", ShadowToast.getTextOfLatestToast());
        // Switching to the doctor tab first makes the top-right icon start MessageActivity instead
        // of the web view, as PatientMainTest also checks.
        u.findViewById(R.id.lin_doctor).performClick();
        MessageActivity m = open(u, R.id.iv_right_icon, MessageActivity.class);
        assertEquals("1", m.getIntent().getStringExtra("type"));
        ListView list = m.findViewById(R.id.lv_message);
        Backend.await(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // Each row is rendered with getView and must be a TextView. Its text is collected so the
        // rows can be matched by prefix and suffix.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // A row matches only if it starts with the tag and ends with the author pair, a newline
        // and the text. The first assertion prints all rows when it fails.
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("【医嘱】") && r.endsWith("doctor01 / patient01\n血压控制尚可，继续服药，一个月后复查。")));
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("【反馈】") && r.endsWith("doctor01 / patient01\n建议连续监测一周血压，复诊时带上记录，暂不换药。")));
    }
}
