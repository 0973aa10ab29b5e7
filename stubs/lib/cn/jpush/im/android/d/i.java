/* Stand-in for JMessage's internal user registry (cn.jpush.im.android.d.i): one record per user name, with an id. */
package cn.jpush.im.android.d;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.b.g;

public class i {
    private static final i instance = new i();
    private static final Map<Long, g> byId = new HashMap<>();
    private static final Map<String, g> byName = new HashMap<>();

    public static i a() {
        return instance;
    }

    public static synchronized g a(long uid) {
        return byId.get(uid);
    }

    /* The record of userName, made on first use. */
    public static synchronized g a(String userName) {
        g u = byName.get(userName);
        if (u == null) {
            u = new g(byId.size() + 1, userName, JMessageClient.getAppKey());
            byId.put(u.getUserID(), u);
            byName.put(userName, u);
        }
        return u;
    }
}
