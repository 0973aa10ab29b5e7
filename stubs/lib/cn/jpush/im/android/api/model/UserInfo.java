/* Stand-in for JMessage's UserInfo: a chat user (id, user name, app key). */
package cn.jpush.im.android.api.model;

public class UserInfo {
    private final long userID;
    private final String userName, appKey;

    protected UserInfo(long userID, String userName, String appKey) {
        this.userID = userID;
        this.userName = userName;
        this.appKey = appKey;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDisplayName() {
        return userName;
    }
}
