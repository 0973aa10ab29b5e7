/* Stand-in for JMessage's internal message dispatcher (cn.jpush.im.android.common.a_2): hands a received message to the app's EventBus subscribers. */
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.eventbus.EventBus;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public static void a(int code, String desc, Message msg) {
        j.d("a_2", "dispatch " + code + " " + desc + " #" + msg.getId());
        EventBus.getDefault().post(new MessageEvent(msg));
    }
}
