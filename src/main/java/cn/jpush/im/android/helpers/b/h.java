/*
 * Turns server prompt records (ae) into local prompt messages. Each call to the three-argument a
 * adds sender ids to userIds, and the two-argument a then fetches user info for all of them before
 * anything is built. When the fetched list matches the id count, records are grouped by a string
 * key, and the private a finds each group's conversation and creates one PromptContent message per
 * record. With needMsg set, a conversation's messages are posted together as an
 * OfflineMessageEvent; otherwise each message is handed on by itself, and the callback gets a
 * status code.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.common.a_2;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.n;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {

    /**
     * String table filled once by the static block and read by index throughout the class, while
     * the anonymous callback reads it as h.z.
     */
    private static final String[] z;
    private static final String TAG;
    /**
     * Sender ids gathered from every batch passed to the three-argument a. The LinkedHashSet drops
     * duplicates and keeps arrival order, and its size is what the user-info reply is checked
     * against. Nothing in this class ever clears it.
     */
    private Set<Long> userIds = new LinkedHashSet<>();
    /**
     * Picks the delivery path: true collects messages for one OfflineMessageEvent per
     * conversation, false passes each message on singly and allows the early exit in the
     * two-argument a.
     */
    private boolean needMsg;

    // Decodes the XOR-obfuscated string table
    static {
        String[] strArr = new String[]{"", "", "", "", ""};
        for (int index = 0; index < strArr.length; index++) {
            char[] chars = strArr[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 115;
                        break;
                    case 1:
                        key = 15;
                        break;
                    case 2:
                        key = 51;
                        break;
                    case 3:
                        key = 121;
                        break;
                    default:
                        key = 95;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
            }
            strArr[index] = new String(chars).intern();
        }
        z = strArr;
        // The log tag comes from the runtime simple class name.
        TAG = h.class.getSimpleName();
    }

    public h(boolean needMsg) {
        this.needMsg = needMsg;
    }

    /**
     * Builds and delivers the prompt messages for one key from the grouping in gotResult. If the
     * key splits into more than one piece, the first piece is parsed as a user id, that user is
     * looked up once, and the conversation is found by user name and app key. Otherwise the first
     * piece is parsed as a long and used for the conversation lookup directly. With no
     * conversation the group is dropped silently, and a non-numeric first piece makes
     * Long.parseLong throw.
     */
    private void a(String targetId, List<ae> promtMsgs) {
        String[] targetIdsplit = targetId.split("");
        cn.jpush.im.android.b.c conv = null;
        g notificationTarget = null;
        if (targetIdsplit.length > 1) {
            i.a();
            notificationTarget = i.a(Long.parseLong(targetIdsplit[0]));
            if (notificationTarget != null) {
                conv = b_2.a().a(notificationTarget.getUserName(), notificationTarget.getAppKey());
            }
        } else {
            conv = b_2.a().a(Long.parseLong(targetIdsplit[0]));
        }
        if (conv != null) {
            List<Message> msgs = new ArrayList<>();
            for (ae promtMsg : promtMsgs) {
                j.f(TAG, new StringBuilder(z[1]).append(promtMsg.c()).toString());
                // In the single-piece case the key holds no user id, so the sender is looked up
                // again for each record from its g() value.
                if (targetIdsplit.length <= 1) {
                    i.a();
                    notificationTarget = i.a(promtMsg.g());
                }
                String fromName = null;
                String fromUsername = null;
                String fromAppkey = null;
                // When no user is found the sender fields stay null, but the prompt is still
                // created.
                if (notificationTarget != null) {
                    fromName = notificationTarget.getDisplayName();
                    fromUsername = notificationTarget.getUserName();
                    fromAppkey = notificationTarget.getAppKey();
                }
                // The prompt text is the sender's display name plus a fixed suffix from the table,
                // with type app_rprbs; the record's x() and c() values go into the new message.
                Message promptMsg = conv.a(new PromptContent(fromName + z[2], PromptContent.PromptType.app_rprbs), "", fromUsername, fromAppkey, promtMsg.x(), promtMsg.c(), "");
                if (this.needMsg) {
                    msgs.add(promptMsg);
                } else {
                    a_2.a();
                    a_2.a(0, z[3], promptMsg);
                }
            }
            // The needMsg=false path leaves msgs empty, so no event is posted for it.
            if (!msgs.isEmpty()) {
                EventBus.getDefault().post(new OfflineMessageEvent(conv, msgs));
            }
        }
    }

    /**
     * True only for the exact code 999; any other value, including 0, gives false.
     */
    static boolean a(int responseCode) {
        return responseCode == 999;
    }

    /**
     * Only sender ids are kept here; targetId and message are ignored and the records themselves
     * are not stored.
     */
    @Override
    protected final void a(String targetId, List<ae> promtMsgs, int message) {
        for (ae promtMsg : promtMsgs) {
            this.userIds.add(promtMsg.g());
        }
    }

    @Override
    protected final void a(List<ae> promtMsgs, BasicCallback callback) {
        // The first record is read unguarded, so promtMsgs must not be empty. When needMsg is
        // false and the check on that record's c() value passes, the method logs, reports status 0
        // and returns without fetching users or building messages.
        if (!this.needMsg && cn.jpush.im.android.d.d.a().a(0L, promtMsgs.get(0).c())) {
            j.d(TAG, new StringBuilder(z[4]).append(promtMsgs.get(0).c()).toString());
            cn.jpush.im.android.e.d.a(callback, 0, z[3]);
        } else {
            // The user-info request covers every id collected so far, not only the senders in
            // promtMsgs.
            n.a(this.userIds, new GetUserInfoListCallback() {
                private static final String[] z;

                // Decodes the XOR-obfuscated string table
                static {
                    String[] strArr = new String[]{"", ""};
                    for (int index = 0; index < strArr.length; index++) {
                        char[] chars = strArr[index].toCharArray();
                        for (int pos = 0; pos < chars.length; pos++) {
                            int key;
                            switch (pos % 5) {
                                case 0:
                                    key = 3;
                                    break;
                                case 1:
                                    key = 63;
                                    break;
                                case 2:
                                    key = 38;
                                    break;
                                case 3:
                                    key = 78;
                                    break;
                                default:
                                    key = 85;
                                    break;
                            }
                            chars[pos] = (char) (key ^ chars[pos]);
                        }
                        strArr[index] = new String(chars).intern();
                    }
                    z = strArr;
                }

                @Override
                public final void gotResult(int status, String desc, List<UserInfo> userInfoList) {
                    // The reply must hold exactly one entry per collected id. For example, 3 ids
                    // with 2 users returned fails the whole batch with code 871105, and nothing is
                    // built.
                    if (userInfoList == null || (userInfoList != null && userInfoList.size() != h.this.userIds.size())) {
                        cn.jpush.im.android.e.d.a(callback, 871105, z[1]);
                        return;
                    }
                    String targetId;
                    Map<String, List<ae>> msgsByTarget = new HashMap<>();
                    for (ae promtMsg : promtMsgs) {
                        // Records whose v() is 0 are keyed by sender id g() plus a table suffix,
                        // and all others by v() alone. For example, v()=0 with g()=42 and v()=7
                        // give two separate keys, while two records with v()=7 share one list.
                        if (promtMsg.v() == 0L) {
                            targetId = new StringBuilder(String.valueOf(promtMsg.g())).append(h.z[0]).toString();
                        } else {
                            targetId = new StringBuilder(String.valueOf(promtMsg.v())).toString();
                        }
                        List<ae> promptMsgs = msgsByTarget.get(targetId);
                        if (promptMsgs == null) {
                            promptMsgs = new ArrayList<>();
                        }
                        promptMsgs.add(promtMsg);
                        msgsByTarget.put(targetId, promptMsgs);
                    }
                    // Each group is built and delivered, then handed with 0L to the d.a().b call;
                    // HashMap iteration gives the groups no fixed order.
                    for (Map.Entry<String, List<ae>> entry : msgsByTarget.entrySet()) {
                        h.this.a(entry.getKey(), entry.getValue());
                        cn.jpush.im.android.d.d.a().b(0L, entry.getValue());
                    }
                    // Status 0 is reported once, after every group is handled.
                    cn.jpush.im.android.e.d.a(callback, 0, z[0]);
                }
            });
        }
    }
}
