/*
 * Blocking pool of objects built by createObject. prepare fills it, off the main thread when
 * called from there. get takes the most recently added object and waits until one exists. When get
 * empties the pool it asks for one replacement, so later callers wait less.
 */
package app.util2;

import android.os.Looper;

import java.util.ArrayList;

import app.res2.WeatherUiGlobals;

public abstract class ObjectPool<T> {
  public final ArrayList<T> pool = new ArrayList<>();
  public boolean prepared = false;

  public final T get() {
    if (WeatherUiGlobals.initialized && !prepared) {
      // Only enforced once WeatherUiGlobals is initialized; before that, get may wait for objects
      // nobody prepares.
      throw new IllegalArgumentException("调用get()之前必须先调用prepare" + "OnWorkThread()");
    }
    synchronized (pool) {
      // Looping tolerates spurious wakeups and swallowed interrupts; the thread keeps waiting
      // until an object exists.
      while (pool.isEmpty()) {
        try {
          pool.wait();
        } catch (InterruptedException ignore) {
        }
      }
      final T r = pool.remove(pool.size() - 1);
      if (pool.isEmpty()) {
        // 池已取空，补充创建一个
        prepare(1);
      }
      return r;
    }
  }

  // 准备对象，count必须大于0，如果从主线程调用，则创建将会放在子线程中执行，如果不是
  // 主线程调用，则会阻塞调用线程，直到创建结束
  public final void prepare(final int count) {
    if (WeatherUiGlobals.initialized && count <= 0) {
      throw new IllegalArgumentException("prepareOnWorkThread 参数不可以" + "为0");
    }
    // Set before any object exists, so get passes its check at once and then waits for the first
    // object.
    prepared = true;
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // From the main thread the same call is re-run on the shared executor, so createObject never
      // blocks the UI.
      WeatherUiGlobals.log.execute(new Runnable() {
        @Override
        public void run() {
          prepare(count);
        }
      });
    } else {
      // 当前已经在子线程，则直接创建
      for (int i = 0; i < count; i++) {
        T v = createObject();
        synchronized (pool) {
          pool.add(v);
          // Wakes one waiting get for each object added.
          pool.notify();
        }
      }
    }
  }

  public abstract T createObject();

}
