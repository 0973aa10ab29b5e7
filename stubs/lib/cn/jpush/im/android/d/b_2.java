/* Stand-in for JMessage's internal conversation store (cn.jpush.im.android.d.b_2): each user's single conversations, in process memory. */
package cn.jpush.im.android.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.c;

public class b_2 {
    private static final b_2 instance = new b_2();
    private final Map<String, Map<String, c>> byOwner = new HashMap<>();

    public static b_2 a() {
        return instance;
    }

    /* owner's conversation with target; made when missing and create is set, else null. */
    public synchronized c get(String owner, String target, boolean create) {
        Map<String, c> convs = byOwner.get(owner);
        if (convs == null) byOwner.put(owner, convs = new LinkedHashMap<>());
        c conv = convs.get(target);
        if (conv == null && create) convs.put(target, conv = new c(owner, i.a(target)));
        return conv;
    }

    public synchronized List<c> all(String owner) {
        Map<String, c> convs = byOwner.get(owner);
        return convs == null ? new ArrayList<c>() : new ArrayList<>(convs.values());
    }

    /* The signed-in user's conversation with userName, or null. */
    public c a(String userName, String appKey) {
        UserInfo me = JMessageClient.getMyInfo();
        return me == null ? null : get(me.getUserName(), userName, false);
    }

    /* The signed-in user's conversation with the user of that id, or null. */
    public c a(long id) {
        UserInfo me = JMessageClient.getMyInfo();
        if (me == null) return null;
        for (c conv : all(me.getUserName()))
            if (conv.getTargetInfo().getUserID() == id) return conv;
        return null;
    }
}
