/*
 * Reads and writes long values in a named private SharedPreferences file. The Object parameters
 * must hold Long values, or the casts throw.
 */
package com.alnonix.zfyl.utils;

import android.content.Context;

/**
 * SharedPreferences 存取：值为 long（下载任务的 id）
 */
public class SPUtils {

    public static void put(Context context, String spName, String key, Object value) {
        // apply() writes to disk asynchronously, but a get made right after still sees the new
        // value from memory.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, (Long) value).apply();
    }

    public static Object get(Context context, String spName, String key, Object defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, (Long) defaultValue);
    }
}
