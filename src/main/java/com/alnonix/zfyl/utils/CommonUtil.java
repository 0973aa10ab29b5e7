/*
 * Static helpers: getUserName reads a saved user name through the application object from one of
 * two private preference files, and md5 hashes a string's UTF-8 bytes through MD5.getMD5.
 */
package com.alnonix.zfyl.utils;

import android.content.Context;

import com.alnonix.zfyl.base.AppLoader;

import java.nio.charset.StandardCharsets;

public class CommonUtil {

    /**
     * 上次登录保存的用户名（USERINFO，没有则 DOCTORINFO），用于登录页预填
     */
    public static String getUserName() {
        AppLoader app = AppLoader.getApplication();
        // With no application object there is nothing to read, so the login page gets an empty
        // string.
        if (app == null) {
            return "";
        }
        String name = app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("username", "");
        // An empty or missing USERINFO name falls through to DOCTORINFO; if that one is empty too,
        // the result is empty.
        if (name.isEmpty()) {
            name = app.getSharedPreferences("DOCTORINFO", Context.MODE_PRIVATE).getString("username", "");
        }
        return name;
    }

    /**
     * UTF-8 字节的 MD5，小写十六进制
     */
    public static String md5(String s) {
        return MD5.getMD5(s.getBytes(StandardCharsets.UTF_8));
    }
}
