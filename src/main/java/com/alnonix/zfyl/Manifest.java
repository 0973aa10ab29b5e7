/*
 * Permission name constants the app declares, held as compile-time strings in a nested class.
 */
package com.alnonix.zfyl;

public final class Manifest {
  public static final class permission {
    public static final String zfyl = "getui.permission.GetuiService.com.alnonix.zfyl";

    public static final String JPUSH_MESSAGE = "com.alnonix.zfyl.permission.JPUSH_MESSAGE";
  }
}
