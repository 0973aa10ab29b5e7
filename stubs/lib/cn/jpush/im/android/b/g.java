/* Stand-in for JMessage's internal user record (cn.jpush.im.android.b.g), made by the user registry d.i. */
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.model.UserInfo;

public class g extends UserInfo {
    public g(long userID, String userName, String appKey) {
        super(userID, userName, appKey);
    }
}
