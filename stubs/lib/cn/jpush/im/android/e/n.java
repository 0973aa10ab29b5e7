/* Stand-in for JMessage's internal user lookup (cn.jpush.im.android.e.n): finds users by id in the registry d.i, answers on the main thread. */
package cn.jpush.im.android.e;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.d.i;

public class n {
    public static void a(Collection<Long> uids, final GetUserInfoListCallback cb) {
        final List<UserInfo> found = new ArrayList<>();
        for (Long uid : uids) {
            g u = i.a(uid.longValue());
            if (u != null) found.add(u);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.gotResult(0, "", found);
            }
        });
    }
}
