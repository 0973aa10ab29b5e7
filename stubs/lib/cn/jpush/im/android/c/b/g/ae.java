/* Stand-in for JMessage's internal prompt-message record (cn.jpush.im.android.c.b.g.ae): message id, sender id, group id, time. */
package cn.jpush.im.android.c.b.g;

public class ae {
    private long msgId, fromUid, groupId, time;

    public long c() {
        return msgId;
    }

    public long g() {
        return fromUid;
    }

    public long v() {
        return groupId;
    }

    public long x() {
        return time;
    }
}
