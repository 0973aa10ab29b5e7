/* Stand-in for JMessage's internal conversation (cn.jpush.im.android.b.c): a Conversation that can take in received messages. */
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.d.i;

public class c extends Conversation {
    public c(String owner, UserInfo target) {
        super(owner, target);
    }

    /* Adds a received message from fromUsername (created at time, with server id msgId) and returns it. */
    public Message a(MessageContent content, String extra, String fromUsername, String fromAppkey, long time, long msgId, String extra2) {
        Message m = new Message(content, fromUsername == null ? null : i.a(fromUsername), owner, msgId, time);
        addMessage(m);
        return m;
    }
}
