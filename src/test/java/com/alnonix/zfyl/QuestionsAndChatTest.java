/*
 * Robolectric tests of the patient's question and chat flows, reusing the tab, top, list, rows and
 * text helpers of DoctorsTabTest. A question needs a title, a text and a department picked on
 * SectionSelectActivity; the doctor's reply is then read on the detail screen and rated through a
 * star dialog. A chat with the bound doctor first requests recording permission, and once that and
 * the storage permissions are granted it opens NewChatActivity. Bindings and replies are put on
 * the server with App.post, and the chat test then signs in as the doctor to find the patient's
 * message in the conversation list.
 */
package com.alnonix.zfyl;

import static com.alnonix.zfyl.DoctorsTabTest.list;
import static com.alnonix.zfyl.DoctorsTabTest.rows;
import static com.alnonix.zfyl.DoctorsTabTest.tab;
import static com.alnonix.zfyl.DoctorsTabTest.text;
import static com.alnonix.zfyl.DoctorsTabTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnonix.zfyl.activity.DoctorActivity;
import com.alnonix.zfyl.activity.MapPickerActivity;
import com.alnonix.zfyl.activity.MyProblemActivity;
import com.alnonix.zfyl.activity.MyProblemDetailActivity;
import com.alnonix.zfyl.activity.NewChatActivity;
import com.alnonix.zfyl.activity.QuickQuestionActivity;
import com.alnonix.zfyl.activity.SectionSelectActivity;
import com.alnonix.zfyl.activity.UserActivity;
import com.alnonix.zfyl.entity.DoctorClassDetailEntity;
import com.alnonix.zfyl.entity.MyProblemBean;
import com.alnonix.zfyl.fragment.ConversationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsAndChatTest {
    /**
     * The entry to the questions list sits in the top view of the patient's tab page.
     */
    private static MyProblemActivity myQuestions(UserActivity a) {
        top(tab(a)).findViewById(R.id.rel_my_problem).performClick();
        return App.next(a, MyProblemActivity.class);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void aQuestionAskedInItsDepartmentIsListedAndItsAnsweringDoctorRated() throws Exception {
        String doctor = App.register("doctor");
        UserActivity a = App.open(App.register("patient"), UserActivity.class);
        MyProblemActivity m = myQuestions(a);
        m.findViewById(R.id.iv_add_my_problem).performClick();
        QuickQuestionActivity q = App.next(m, QuickQuestionActivity.class);
        type(q, R.id.et_topic, "头晕");
        type(q, R.id.et_text, "早上起床头晕，要紧吗？");
        q.findViewById(R.id.btn_submit).performClick();
        // Submitting without a department is refused with a toast, and the screen stays open, so
        // the picker is opened next.
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        q.findViewById(R.id.tv_department).performClick();
        SectionSelectActivity sel = App.next(q, SectionSelectActivity.class);
        AdapterView<?> grid = sel.findViewById(R.id.grideView);
        Backend.await(() -> grid.getAdapter() != null);
        // Grid position 3 must be the department whose name is checked after the result comes
        // back.
        grid.performItemClick(null, 3, 3);
        assertTrue(sel.isFinishing());
        // The picker's result is passed to q by hand, with the code and intent the picker finished
        // with.
        shadowOf(q).receiveResult(sel.getIntent(), shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals("内科", text(q.getWindow().getDecorView(), R.id.tv_department));
        q.findViewById(R.id.btn_submit).performClick();
        Backend.await(q::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        // A successful submit starts a new MyProblemActivity, which is built here to read the
        // list.
        m = App.next(q, MyProblemActivity.class);
        ListView questions = list(m.getWindow().getDecorView());
        // The list counts 2 once the new question is in, and the question sits at position 1.
        Backend.await(() -> questions.getCount() == 2);
        MyProblemBean asked = (MyProblemBean) questions.getItemAtPosition(1);
        assertEquals("早上起床头晕，要紧吗？", asked.gettText());
        // The reply is posted straight to the server under the registered doctor's name before the
        // detail screen is opened.
        App.post("postController/replyTopic.do", "tId", asked.gettId(), "rText", "多喝水，量血压", "username", doctor);
        questions.performItemClick(null, 1, 0);
        MyProblemDetailActivity d = App.next(m, MyProblemDetailActivity.class);
        ListView answers = list(d.getWindow().getDecorView());
        // The detail counts 3, with the reply at position 2. Its score is empty before rating, so
        // the joined string is the doctor, the reply text and a trailing space.
        Backend.await(() -> answers.getCount() == 3);
        DoctorClassDetailEntity answer = (DoctorClassDetailEntity) answers.getItemAtPosition(2);
        assertEquals(doctor + " 多喝水，量血压 ", answer.getRealname() + " " + answer.getrText() + " " + answer.getDoctorScore());
        // The rating button is inside the row view, so the row is rendered with getView and its
        // tv_pf tapped. Idling the looper lets the dialog appear.
        answers.getAdapter().getView(2, null, answers).findViewById(R.id.tv_pf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View stars = ShadowDialog.getLatestDialog().findViewById(R.id.rating);
        // An ACTION_UP at three quarters of the star bar's width, 5 pixels down, must yield the
        // 4.0 score awaited below.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.75f, 5, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "4.0".equals(((DoctorClassDetailEntity) answers.getItemAtPosition(2)).getDoctorScore()));
        assertEquals("评分成功！", ShadowToast.getTextOfLatestToast());
        // The reload that brings the score keeps three rows.
        assertEquals(3, answers.getCount());

        ShadowToast.reset(); // on the screen opened anew, the dialog sends the 4.0 it shows when submitted unchanged
        ListView again = list(Robolectric.buildActivity(MyProblemDetailActivity.class, d.getIntent()).setup().get().getWindow().getDecorView());
        Backend.await(() -> again.getCount() == 3);
        again.getAdapter().getView(2, null, again).findViewById(R.id.tv_pf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The MyproblemDetail log entries are counted before the submit, so the wait below can see
        // the reload that follows this second rating.
        int loads = ShadowLog.getLogsForTag("MyproblemDetail").size();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> "评分成功！".equals(ShadowToast.getTextOfLatestToast())
                && ShadowLog.getLogsForTag("MyproblemDetail").size() > loads); // its reload is in before the next test
    }

    @Test
    public void aQuestionNeedsTitleAndText() throws Exception {
        App.signIn(App.PATIENT);
        // Only the title is typed. The missing text must stop the submit with a toast and keep the
        // screen open.
        QuickQuestionActivity q = Robolectric.buildActivity(QuickQuestionActivity.class).setup().get();
        type(q, R.id.et_topic, "头晕");
        q.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
    }

    @Test
    public void tappingTheBoundDoctorAsksForPermissionsThenChatsWithHimAndHeSeesIt() throws Exception {
        String phone = App.register("patient");
        // Binds the new patient to doctor02 on the server before the main screen loads, so the top
        // view shows that doctor's name.
        App.post("androidPatientController/bindDoctor.do", "PatientUsername", phone, "DoctorUsername", "doctor02");
        UserActivity a = App.open(phone, UserActivity.class);
        View top = top(tab(a));
        Backend.await(() -> "王芳".equals(text(top, R.id.tv_doctor_name)));
        shadowOf(a).clearNextStartedActivities();
        top.findViewById(R.id.tv_doctor_name).performClick();
        // With RECORD_AUDIO not granted, the first tap requests it first and then toasts that it
        // is not granted.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("您没有授权该权限，请在设置中打开授权", ShadowToast.getTextOfLatestToast());
        // All three permissions are granted on the application, so the second tap goes straight to
        // the chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(a).clearNextStartedActivities();
        top.findViewById(R.id.tv_doctor_name).performClick();
        NewChatActivity chat = App.next(a, NewChatActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity()); // one chat screen for the three permissions
        assertEquals("doctor02", chat.getIntent().getStringExtra("targetId"));
        // Every conversation the client holds must target doctor02.
        for (Conversation c : JMessageClient.getConversationList()) assertEquals("doctor02", c.getTargetId());
        type(chat, R.id.et_chat, "王医生您好");
        chat.findViewById(R.id.btn_send).performClick();
        ListView lines = chat.findViewById(R.id.lv_chat);
        // A sent line shows the sender's phone, a full-width colon and the text.
        assertEquals(phone + "：王医生您好", lines.getItemAtPosition(0));
        chat.findViewById(R.id.btn_location).performClick();
        // The location button starts the map picker for a result. That intent is built to check
        // that the picker's content root is a LinearLayout.
        MapPickerActivity picker = Robolectric.buildActivity(MapPickerActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);

        // The patient quits before the doctor screen is built, signed in as 13900000002.
        a.findViewById(R.id.lin_quit).performClick();
        DoctorActivity doc = Robolectric.buildActivity(DoctorActivity.class, App.signIn("13900000002")).setup().get();
        for (Fragment f : doc.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) {
                // The first conversation row must show the patient's phone, then the message on a
                // second line.
                List<String> convs = rows((ListView) f.getView());
                assertEquals(phone + "\n王医生您好", convs.get(0));
                return;
            }
        }
        // Reached only when no ConversationListFragment is among the doctor screen's fragments.
        throw new AssertionError("no answers tab");
    }
}
