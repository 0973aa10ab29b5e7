/* Stand-in for JMessage's bundled EventBus: delivers a posted object to the public onEvent(X) (posting thread) and onEventMainThread(X) (main thread) methods of registered objects whose parameter type accepts it. */
package cn.jpush.im.android.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus defaultBus = new EventBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        List<Object> subs;
        synchronized (this) {
            subs = new ArrayList<>(subscribers);
        }
        for (final Object s : subs)
            for (final Method m : s.getClass().getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (p.length != 1 || !p[0].isInstance(event)) continue;
                if (m.getName().equals("onEvent")) {
                    invoke(m, s, event);
                } else if (m.getName().equals("onEventMainThread")) {
                    final Object e = event;
                    if (Looper.myLooper() == Looper.getMainLooper()) invoke(m, s, e);
                    else main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRegistered(s)) invoke(m, s, e);
                        }
                    });
                }
            }
    }

    private static void invoke(Method m, Object s, Object event) {
        try {
            m.invoke(s, event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("EventBus could not deliver " + event + " to " + s, e);
        }
    }
}
