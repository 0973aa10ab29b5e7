/*
 * Reads the app's own versionName from its package info. If the package lookup fails, the result
 * is an empty string, not an exception.
 */
package com.alnonix.zfyl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** 本地版本名 versionName */
    public static String getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
