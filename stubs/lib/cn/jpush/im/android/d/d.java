/* Stand-in for JMessage's internal record of handled messages (cn.jpush.im.android.d.d), keyed by owner and message id. */
package cn.jpush.im.android.d;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.im.android.c.b.g.ae;

public class d {
    private static final d instance = new d();
    private final Set<String> handled = new HashSet<>();

    public static d a() {
        return instance;
    }

    public synchronized boolean a(long owner, long msgId) {
        return handled.contains(owner + ":" + msgId);
    }

    public synchronized void b(long owner, Collection<ae> msgs) {
        for (ae m : msgs) handled.add(owner + ":" + m.c());
    }
}
