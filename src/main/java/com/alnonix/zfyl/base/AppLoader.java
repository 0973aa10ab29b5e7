/*
 * Process-wide Application subclass that installs MultiDex while its base context is attached. In
 * onCreate it publishes itself in a static field, then initializes the NoHttp client and logger,
 * Fresco, JMessage in debug mode and the default Realm configuration. It also holds shared static
 * state for the rest of the app: message-related intent keys, request and result codes, mutable
 * maps and lists of messages, and storage directory paths. Two in-memory strings, cid and role,
 * are set and read through accessors.
 */
package com.alnonix.zfyl.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLoader extends Application {

    public static final int START_YEAR = 1900;
    public static final int END_YEAR = 2050;

    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String NAME = "name";
    public static final String GROUP_ID = "groupId";
    public static final String POSITION = "position";
    public static final String TARGET_ID = "targetId";
    public static final String CONV_TITLE = "conv_title";
    public static final String MsgIDs = "msgIDs";
    public static final String DRAFT = "draft";
    public static final String ATALL = "atall";
    /**
     * Static plain HashMaps shared across the whole process, keyed by Long and kept until the
     * process ends.
     */
    public static Map<Long, Boolean> isAtMe = new HashMap<Long, Boolean>();
    public static Map<Long, Boolean> isAtall = new HashMap<Long, Boolean>();
    public static final int IMAGE_MESSAGE = 1;
    public static final int TAKE_PHOTO_MESSAGE = 2;
    public static final int TAKE_LOCATION = 3;
    public static final int FILE_MESSAGE = 4;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;

    public static final int BUSINESS_CARD = 7;

    /**
     * Request and result codes are not sequential (8, 13, 15, 24 to 27, 31, 32); only their
     * distinctness matters.
     */
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int RESULT_CODE_CHAT_DETAIL = 15;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final int REQUEST_CODE_SEND_LOCATION = 24;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int REQUEST_CODE_SEND_FILE = 26;
    public static final int RESULT_CODE_SEND_FILE = 27;
    public static final int RESULT_CODE_AT_MEMBER = 31;
    public static final int RESULT_CODE_AT_ALL = 32;


    /**
     * Relative paths that are not final, so any code can repoint them at run time.
     */
    public static String FILE_DIR = "sdcard/JChatDemo/recvFiles/";
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";

    /**
     * Static message lists shared across the process; their contents last until cleared or until
     * the process ends.
     */
    public static List<Message> forwardMsg = new ArrayList<Message>();
    public static List<Message> ids = new ArrayList<>();
    /**
     * Kept only in memory on this instance; nothing here saves it.
     */
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Running MultiDex.install here, before onCreate, lets classes in secondary dex files load
        // by the time the initializers below run.
        super.attachBaseContext(base);
        //可以读取超过64K数据
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This assignment must come first: NoHttp.initialize below reads getApplication(), which
        // returns null until it runs.
        this.application = this;
        // NoHttp初始化
        NoHttp.initialize(getApplication());
        Logger.setTag("NoHttpSample");
        Logger.setDebug(true);
        //初始化图片加载框架
        Fresco.initialize(this);

        // JMessage 初始化
        JMessageClient.init(getApplicationContext(), true);

        // 开启 JMessage 调试模式
        JMessageClient.setDebugMode(true);

        //数据库初始化
        Realm.init(this);
        // Realm.init has to precede building the configuration; later Realm.getDefaultInstance
        // calls use the configuration set here.
        RealmConfiguration config = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(config);

    }

    /**
     * Set in onCreate and never cleared, so reads made before onCreate return null.
     */
    private static AppLoader application;

    public static AppLoader getApplication() {
        return application;
    }

    /**
     * Like cid, held only in memory by this instance.
     */
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role){
        this.role=role;
    }

}
