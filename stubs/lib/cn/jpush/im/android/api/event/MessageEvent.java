/* Stand-in for JMessage's MessageEvent: a message received by the signed-in user. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    public MessageEvent(Message message) {
    }
}
