/* Stand-in for JMessage's JMessageClient, a chat service kept in process memory: any non-empty user name and password sign in, and the session is kept in the app's preferences, as the service keeps it; text messages go to the sender's and the receiver's conversations. */
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.d;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static String appKey = "";
    private static boolean debug;
    private static volatile UserInfo me;
    private static SharedPreferences session;

    /* Reads the app key from the manifest's JPUSH_APPKEY meta-data, when there is one, and resumes the kept session. */
    public static void init(Context ctx, boolean msgRoaming) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.getString("JPUSH_APPKEY") != null) appKey = ai.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        session = ctx.getSharedPreferences("jmessage", Context.MODE_PRIVATE);
        String name = session.getString("me", null);
        me = name == null ? null : i.a(name);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    /* Signs in: 0 when both are given, 801003 (no user name) or 801004 (no password) otherwise; answered on the main thread. */
    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty()) {
            d.a(callback, 801003, "user name is empty");
        } else if (password == null || password.isEmpty()) {
            d.a(callback, 801004, "password is empty");
        } else {
            me = i.a(userName);
            session.edit().putString("me", userName).apply();
            d.a(callback, 0, "Success");
        }
    }

    /* The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return me;
    }

    /* The signed-in user's conversations, latest message first (empty when nobody is signed in). */
    public static List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        UserInfo u = me;
        if (u == null) return list;
        list.addAll(b_2.a().all(u.getUserName()));
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    /* Puts the message in its sender's conversation with the target and in the target's conversation with the sender. */
    public static void sendMessage(Message message) {
        String from = message.getFromUser().getUserName(), to = message.getTargetID();
        b_2.a().get(from, to, true).addMessage(message);
        if (!from.equals(to)) b_2.a().get(to, from, true).addMessage(message);
    }
}
