/* Stand-in for JMessage's internal prompt-message handler base (cn.jpush.im.android.helpers.b.b), extended by h. */
package cn.jpush.im.android.helpers.b;

import java.util.List;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

public abstract class b {
    /* Takes the prompt messages received for targetId. */
    protected abstract void a(String targetId, List<ae> promptMsgs, int message);

    /* Turns the collected prompt messages into conversation messages, then answers callback. */
    protected abstract void a(List<ae> promptMsgs, BasicCallback callback);
}
