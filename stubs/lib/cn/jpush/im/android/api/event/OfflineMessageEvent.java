/* Stand-in for JMessage's OfflineMessageEvent: messages that arrived for a conversation while offline. */
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

public class OfflineMessageEvent {
    public OfflineMessageEvent(Conversation conversation, List<Message> messages) {
    }
}
