/* Stand-in for JMessage's Conversation: a signed-in user's single chat with one other user, kept in process memory (d.b_2). */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.d.b_2;

public class Conversation {
    protected final String owner;
    protected final UserInfo target;
    protected final List<Message> messages = new ArrayList<>();
    private final long createTime = System.currentTimeMillis();

    protected Conversation(String owner, UserInfo target) {
        this.owner = owner;
        this.target = target;
    }

    /* The signed-in user's conversation with username, made if new; null when nobody is signed in. */
    public static Conversation createSingleConversation(String username) {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? null : b_2.a().get(me.getUserName(), username, true);
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    public UserInfo getTargetInfo() {
        return target;
    }

    public String getTitle() {
        return target.getDisplayName();
    }

    public List<Message> getAllMessage() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public Message getLatestMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getLastMsgDate() {
        Message m = getLatestMessage();
        return m == null ? createTime : m.getCreateTime();
    }

    /* A text message from the signed-in user to this conversation's target; JMessageClient.sendMessage sends it. */
    public Message createSendTextMessage(String text) {
        return new Message(new TextContent(text), JMessageClient.getMyInfo(), getTargetId(), 0, System.currentTimeMillis());
    }

    public void addMessage(Message m) {
        synchronized (messages) {
            messages.add(m);
        }
    }
}
