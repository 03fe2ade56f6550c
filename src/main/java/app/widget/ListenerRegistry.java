/*
 * Keeps one static set of Listener callbacks shared by all code; MarkerListener declares no
 * methods.
 */
package app.widget;

import java.util.HashSet;

public final class ListenerRegistry {
    public interface Listener {
        void onUpdate();
    }

    public interface MarkerListener {
    }

    // 已注册的 Listener 实例
    public static final HashSet<Listener> listeners = new HashSet<>();
}
