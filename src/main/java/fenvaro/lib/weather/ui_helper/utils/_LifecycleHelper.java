/*
 * Turns events of a bound Lifecycle into calls to six abstract hooks. bindLifecycle moves the one
 * shared observer from the old lifecycle to the new one, and the observer's switch picks the hook
 * for each event.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class _LifecycleHelper {

    public final String logTag;
    public Lifecycle boundLifecycle = null;

    public _LifecycleHelper(String logTag) {
        this.logTag = logTag;
    }

    public final void attachLifecycle(Lifecycle lifecycle) {
        bindLifecycle(lifecycle);
    }

    public final void bindLifecycle(Lifecycle lifecycle) {
        // Must run on the main thread; on any other thread it throws IllegalThreadStateException.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalThreadStateException("要在主线程中设置bindLifecycle()");
        }

        Lifecycle.State oldState = Lifecycle.State.INITIALIZED;

        if (this.boundLifecycle != null) {
            // Both the old and the new lifecycle must be LifecycleRegistry instances, or the cast
            // throws. Removing the observer sends the hooks no stop or destroy calls.
            oldState = ((LifecycleRegistry) this.boundLifecycle).getCurrentState();
            this.boundLifecycle.removeObserver(lifecycleObserver);
        }

        this.boundLifecycle = lifecycle;
        Lifecycle.State newState = ((LifecycleRegistry) this.boundLifecycle).getCurrentState();

        // A LifecycleRegistry brings a new observer up to its current state, so binding to a
        // resumed lifecycle calls onCreate, onStart and onResume in order. Rebinding the same
        // lifecycle replays them again.
        this.boundLifecycle.addObserver(lifecycleObserver);
    }

    /**
     * 要手动添加到boundLifecycle
     */
    public final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // ON_ANY is ignored, so each real event reaches exactly one hook.
            switch (event) {
                case ON_START:
                    onStart();
                    break;
                case ON_RESUME:
                    onResume();
                    break;
                case ON_PAUSE:
                    onPause();
                    break;
                case ON_STOP:
                    onStop();
                    break;
                case ON_DESTROY:
                    onDestroy();
                    break;
                case ON_CREATE:
                    onCreate();
                    break;
                case ON_ANY:
                default:
                    break;
            }
        }

    };

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();
}
