/*
 * A single callback that MyListenerManager.sendBroadCast calls with the string being sent.
 */
package com.alnonix.zfyl.listener;

public interface MyListener {
    void notifyAllActivity(String content);
}
