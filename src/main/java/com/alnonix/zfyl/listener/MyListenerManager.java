/*
 * A process-wide singleton keeps weak references to registered MyListener objects. sendBroadCast
 * first removes cleared references and collects the live listeners, then calls each one with the
 * string.
 */
package com.alnonix.zfyl.listener;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 把选中的日期发给所有登记的监听者（弱引用，不重复登记）
 */
public class MyListenerManager {
    private static MyListenerManager instance;
    private final List<WeakReference<MyListener>> listeners = new ArrayList<>();

    public static synchronized MyListenerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyListenerManager();
        }
        return instance;
    }

    public void RegisterListener(MyListener listener) {
        for (WeakReference<MyListener> ref : listeners) {
            // Compares by identity, so registering the same object twice still leaves only one
            // entry.
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void sendBroadCast(String content) {
        Iterator<WeakReference<MyListener>> it = listeners.iterator();
        // Live listeners are collected first and notified afterwards, so a callback that registers
        // another listener does not disturb the iteration over listeners.
        List<MyListener> live = new ArrayList<>();
        while (it.hasNext()) {
            MyListener l = it.next().get();
            if (l == null) {
                it.remove();
            } else {
                live.add(l);
            }
        }
        for (MyListener l : live) {
            l.notifyAllActivity(content);
        }
    }
}
