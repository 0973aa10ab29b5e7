/* Stand-in for JMessage's Message: one message of a single conversation, from a user, at a time. */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {
    private static long lastId;
    private final long id;
    private final MessageContent content;
    private final UserInfo from;
    private final String targetId;
    private final long createTime;

    public Message(MessageContent content, UserInfo from, String targetId, long id, long createTime) {
        this.content = content;
        this.from = from;
        this.targetId = targetId;
        this.id = id != 0 ? id : nextId();
        this.createTime = createTime;
    }

    private static synchronized long nextId() {
        return ++lastId;
    }

    public long getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return from;
    }

    /* User name of the conversation's other side, as seen by the sender. */
    public String getTargetID() {
        return targetId;
    }

    public long getCreateTime() {
        return createTime;
    }
}
