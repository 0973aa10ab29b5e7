/*
 * Robolectric tests of the patient drawer entries for the bound device, the phone white list and
 * the reminder settings, run against the stub backend. Most tests use accounts made fresh through
 * App.register, so saved lists and settings start empty. Helpers register and bind a patient, open
 * the main screen, follow a drawer click to the screen it started, and fetch list rows after
 * letting the main looper run. The tests click through screens, hand results back with
 * receiveResult, and wait on toasts, text or log entries with Backend.await, because network
 * answers arrive on other threads.
 */
package com.alnonix.zfyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnonix.zfyl.activity.BindingActivity;
import com.alnonix.zfyl.activity.TXLActivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.activity.UserSetingActivity;
import com.alnonix.zfyl.activity.WhiteListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-20: the patient's device, white list and reminder settings, from UserActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DeviceAndSettingsTest {
    /** A fresh patient whose watch (product number "86" + phone + "00") is bound; returns the phone. */
    static String boundPatient() throws Exception {
        String phone = App.register("patient");
        // Binds by posting straight to the backend instead of going through BindingActivity. The
        // product number is 86, then the phone, then 00: phone 13712345678 gives 861371234567800.
        App.post("andrioRegisterController/bindProduct.do", "productNo", "86" + phone + "00", "username", phone);
        return phone;
    }

    /** Signs in and opens the main screen, dropping the storage permission request it starts. */
    static UserActivity main(String phone) throws Exception {
        UserActivity u = App.open(phone, UserActivity.class);
        // Otherwise the permission request would be the first thing getNextStartedActivity returns
        // in later checks, hiding the screen a drawer click starts.
        shadowOf(u).clearNextStartedActivities();
        return u;
    }

    /** Clicks a drawer entry and builds the screen it started. */
    static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        from.findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with both class names if the click started a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View row(ListView list, int position) {
        // Runs posted work and layout for 100 ms of looper time, so the list's child views exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts only laid-out children, so the adapter position is shifted by the
        // header count and back by the first visible position. Position 0, with one header and no
        // scrolling, is child 1.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void unbindAsksAndUnbindsThenBindingActivityBindsTheNumberAndRemovesBluetoothRecords() throws Exception {
        String phone = boundPatient(), no = "86" + phone + "00";
        UserActivity u = main(phone);
        TextView state = u.findViewById(R.id.tv_bingding);
        // A bound patient's entry shows the product number it is bound to.
        assertEquals("解绑设备(" + no + ")", state.getText().toString());
        u.findViewById(R.id.lin_bingding).performClick();
        // Confirms the unbind question in the dialog the click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Backend.await(() -> "绑定设备".equals(state.getText().toString()));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        u.findViewById(R.id.lin_bingding).performClick();
        // Now unbound, the same entry starts BindingActivity for a result, and that result is
        // handed back by hand at the end.
        IntentForResult next = shadowOf(u).getNextStartedActivityForResult();
        assertEquals(BindingActivity.class.getName(), next.intent.getComponent().getClassName());
        BindingActivity b = Robolectric.buildActivity(BindingActivity.class, next.intent).setup().get();
        ListView records = b.findViewById(R.id.listview);
        // Waits for the Bluetooth records to load; this account is expected to have more than one.
        Backend.await(() -> records.getAdapter().getCount() > 1);
        int count = records.getAdapter().getCount();
        // The name is ZFYL-Watch- followed by the phone's last two digits and 00, so 13712345678
        // gives ZFYL-Watch-7800.
        assertEquals("ZFYL-Watch-" + phone.substring(9) + "00", text(row(records, 0), R.id.tv_equip)); // paired on binding
        row(records, 0).findViewById(R.id.tv_remove).performClick();
        Backend.await(() -> "已删除该蓝牙设备".equals(ShadowToast.getTextOfLatestToast()));
        // The removed record disappears from the adapter once the removal is confirmed.
        assertEquals(count - 1, records.getAdapter().getCount());

        EditText id = b.findViewById(R.id.et_product_id);
        // A five-digit id is refused locally: the toast is there with no wait, and nothing is
        // sent.
        id.setText("12345");
        b.findViewById(R.id.tv_binding).performClick();
        assertEquals("产品ID不合法！", ShadowToast.getTextOfLatestToast());
        id.setText(no);
        b.findViewById(R.id.tv_binding).performClick();
        Backend.await(b::isFinishing);
        // Robolectric does not deliver the result on its own, so BindingActivity's code and data
        // are fed to UserActivity, which then shows the bound number again.
        shadowOf(u).receiveResult(next.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals("解绑设备(" + no + ")", state.getText().toString());
    }

    @Test
    public void anUnboundPatientIsToldSoByTheDeviceEntries() throws Exception {
        main(boundPatient()).findViewById(R.id.lin_quit).performClick(); // the patient before him on this phone had a watch
        UserActivity u = main(App.register("patient"));
        assertEquals("绑定设备", text(u, R.id.tv_bingding));
        // Each entry is paired with the toast at the same index in told, and none of them may
        // start a screen.
        int[] entries = {R.id.lin_whitelist, R.id.lin_set, R.id.lin_update, R.id.lin_check};
        String[] told = {"未绑定产品", "未绑定产品", "您尚未绑定产品", "您尚未绑定产品"};
        for (int i = 0; i < entries.length; i++) {
            u.findViewById(entries[i]).performClick();
            assertEquals(told[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(u).getNextStartedActivity());
        }
    }

    /** The phone's address book: a contact with one number and a contact with none. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Phone-number queries and contact queries are told apart by the URI path. Contact
            // queries return contacts 7 and 8, and a phone query returns a number only when its
            // selection ends in "= 7", so contact 8 has no number.
            boolean phones = uri.getPath().contains("phones");
            MatrixCursor c = new MatrixCursor(phones ? new String[]{"data1"} : new String[]{"_id", "display_name"});
            if (phones && s.endsWith("= 7")) c.addRow(new Object[]{"13700000003"});
            if (!phones) c.addRow(new Object[]{"7", "儿子"});
            if (!phones) c.addRow(new Object[]{"8", "同事"});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void whiteListAddsFromContactsAndByHandRemovesAndSavesWhatIsReadBack() throws Exception {
        // Registers the stub under the contacts authority, so the contact picker's queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        UserActivity u = main(boundPatient());
        WhiteListActivity w = whiteList(u);
        ListView list = w.findViewById(R.id.white_list);
        // A fresh patient starts with an empty white list.
        assertEquals(0, list.getAdapter().getCount());

        w.findViewById(R.id.lin_add_phone).performClick();
        IntentForResult pick = shadowOf(w).getNextStartedActivityForResult();
        TXLActivity t = Robolectric.buildActivity(TXLActivity.class, pick.intent).setup().get();
        row(t.findViewById(R.id.listview), 0).findViewById(R.id.ch3).performClick();
        row(t.findViewById(R.id.listview), 1).findViewById(R.id.ch3).performClick(); // no number: not taken
        // tv_sort confirms the picked contacts and sets the result that is handed back to the
        // white list below.
        t.findViewById(R.id.tv_sort).performClick();
        shadowOf(w).receiveResult(pick.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());

        addByHand(w, "13711112222", "邻居");
        // The hand-added entry is in row 0, above the number taken from the contact in row 1.
        assertEquals("邻居", text(row(list, 0), R.id.tv_phone_na));
        assertEquals("13700000003", text(row(list, 1), R.id.tv_phone));
        // Removes the hand-added entry, so only the contact's number is saved.
        row(list, 0).findViewById(R.id.tv_remove).performClick();
        assertEquals("已删除亲情号邻居的手机号", ShadowToast.getTextOfLatestToast());

        w.findViewById(R.id.tv_sort).performClick();
        Backend.await(w::isFinishing);
        assertEquals("白名单保存成功", ShadowToast.getTextOfLatestToast());
        // Reopening reads the list back from the server, so the single remaining row proves what
        // was saved.
        ListView back = whiteList(u).findViewById(R.id.white_list);
        assertEquals(1, back.getAdapter().getCount());
        assertEquals("儿子", text(row(back, 0), R.id.tv_phone_na));
        assertEquals("13700000003", text(row(back, 0), R.id.tv_phone));
    }

    @Test
    public void aBadPhoneNumberIsNotAddedToTheWhiteList() throws Exception {
        WhiteListActivity w = open(main(App.PATIENT), R.id.lin_whitelist, WhiteListActivity.class);
        ((EditText) w.findViewById(R.id.et_phone)).setText("1234567");
        // Keeps the current popup, so the identity check below proves the name popup never opened
        // for the bad number.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.findViewById(R.id.iv_add).performClick();
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(before == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** Opens the white list from the drawer and waits for its numbers to come (their answer is logged under "result"). */
    private static WhiteListActivity whiteList(UserActivity u) throws Exception {
        // Counts the answers logged before opening, so a second opening waits for a new answer
        // instead of matching an earlier log.
        int answers = phoneAnswers();
        WhiteListActivity w = open(u, R.id.lin_whitelist, WhiteListActivity.class);
        Backend.await(() -> phoneAnswers() > answers);
        return w;
    }

    private static int phoneAnswers() {
        // Counts only "result" log entries that mention patientPhones, the white-list answers.
        return (int) ShadowLog.getLogsForTag("result").stream().filter(l -> l.msg.contains("patientPhones")).count();
    }

    private static void addByHand(WhiteListActivity w, String phone, String name) {
        ((EditText) w.findViewById(R.id.et_phone)).setText(phone);
        w.findViewById(R.id.iv_add).performClick();
        // The name popup opened by iv_add is the latest popup window of the application.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.text_name)).setText(name);
        pop.findViewById(R.id.btn_save_pop).performClick();
    }

    @Test
    public void aNumberAddedWhileTheWhiteListCannotLoadIsListed() throws Exception {
        UserActivity u = main(boundPatient());
        ShadowToast.reset();
        // With the backend unreachable, the list load fails. The test waits for the toast the
        // screen shows on that failure, then restores the backend before adding.
        Backend.offline();
        WhiteListActivity w = open(u, R.id.lin_whitelist, WhiteListActivity.class);
        Backend.await(() -> "32".equals(ShadowToast.getTextOfLatestToast()));
        Backend.start();
        addByHand(w, "13711112222", "邻居");
        // The hand-added number is listed even though the initial load failed.
        assertEquals("邻居", text(row(w.findViewById(R.id.white_list), 0), R.id.tv_phone_na));
    }

    @Test
    public void reminderSettingsAreSavedAndReadBack() throws Exception {
        UserActivity u = main(boundPatient());
        UserSetingActivity s = open(u, R.id.lin_set, UserSetingActivity.class);
        // Waits for 100 in the heart field, which is how the test tells that the saved settings
        // have loaded.
        Backend.await(() -> "100".equals(text(s, R.id.tv_heart)));
        ((EditText) s.findViewById(R.id.tv_heart)).setText("95");
        ((EditText) s.findViewById(R.id.tv_heart_rate_warning1)).setText("55");
        s.findViewById(R.id.tv_push_time1).performClick();
        // The push-time click opens a time picker. Setting 21:05 and confirming is read back later
        // as "21:05".
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(21);
        ((TimePicker) time.findViewById(R.id.time_picker)).setMinute(5);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = s.findViewById(R.id.listView);
        String[] numbers = {"13700000005", "13700000006"};
        for (String n : numbers) {
            s.findViewById(R.id.tv_heart).requestFocus(); // a row keeps what was typed when its field loses focus
            s.findViewById(R.id.rel_add_phone).performClick();
            // The newly added row is taken at position count - 3. With one number row the count is
            // 3, as the read-back check at the end expects.
            EditText et = row(list, list.getAdapter().getCount() - 3).findViewById(R.id.et_fmaily_num);
            et.requestFocus();
            et.setText(n);
            // Removing row 0 drops the first number, so only 13700000006 is saved and read back in
            // row 0.
            if (n.equals(numbers[0])) row(list, 0).findViewById(R.id.tv_remove).performClick(); // while it is typed in
        }
        s.findViewById(R.id.tv_sort).performClick(); // the last number is kept though its field still has the focus
        Backend.await(s::isFinishing);
        assertEquals("设置保存成功", ShadowToast.getTextOfLatestToast());

        UserSetingActivity back = open(u, R.id.lin_set, UserSetingActivity.class);
        // The reopened screen loads from the server, so every value checked below has made the
        // round trip.
        Backend.await(() -> "95".equals(text(back, R.id.tv_heart)));
        assertEquals("55", text(back, R.id.tv_heart_rate_warning1));
        assertEquals("21:05", text(back, R.id.tv_push_time1));
        ListView rows = back.findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("13700000006", text(row(rows, 0), R.id.et_fmaily_num));
    }
}
