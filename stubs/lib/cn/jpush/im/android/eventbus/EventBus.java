/* Stand-in for JMessage's bundled EventBus: nothing in the app subscribes to it, so a posted event reaches no one. */
package cn.jpush.im.android.eventbus;

public class EventBus {
    private static final EventBus defaultBus = new EventBus();

    public static EventBus getDefault() {
        return defaultBus;
    }

    public void post(Object event) {
    }
}
