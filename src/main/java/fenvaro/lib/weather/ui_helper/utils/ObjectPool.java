/*
 * A pool of pre-made objects: inflateItems fills it off the main thread, and get takes objects
 * out, blocking while the pool is empty. The pool list is the monitor both sides use, and each add
 * calls notify to wake a waiting get.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import app.resources.AppGlobals;

public abstract class ObjectPool<T> {
    public final ArrayList<T> pool = new ArrayList<>();
    public boolean lock = false;

    public final T get() {
        // Once AppGlobals.initialized is set, get requires inflateItems to have run first, since
        // only inflateItems sets lock.
        if (AppGlobals.initialized && !lock) {
            throw new IllegalArgumentException("调用get()之前必须先调用prepareOnWorkThread()");
        }

        synchronized (pool) {
            // Interrupts are swallowed and the wait continues. A get on the main thread blocks it
            // until a worker adds an item.
            while (pool.isEmpty()) {
                try {
                    pool.wait();
                } catch (InterruptedException e) {
                }
            }

            T result = pool.remove(pool.size() - 1);

            // Taking the last item starts one more inflation, so the next get is less likely to
            // wait.
            if (pool.isEmpty()) inflateItems(1);

            return result;
        }
    }

    public final void inflateItems(int count) {
        if (AppGlobals.initialized && count <= 0) {
            throw new IllegalArgumentException("prepareOnWorkThread 参数不可以为0");
        }

        lock = true;

        // On the main looper the call goes to AppGlobals.helper.execute instead; only a call made
        // off the main looper inflates here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppGlobals.helper.execute(new Runnable() {
                @Override
                public void run() {
                    inflateItems(count);
                }
            });
        } else {
            for (int i = 0; i < count; i++) {
                // 在工作线程中创建View
                InflatedViewPool viewPool = (InflatedViewPool) this;
                View item = viewPool.inflater.inflate(viewPool.layoutRes, viewPool.parent, false);
                synchronized (pool) {
                    pool.add((T) item);
                    pool.notify();
                }
            }
        }
    }
}
