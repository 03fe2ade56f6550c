/*
 * Runs background work on a growing thread pool and makes its failures visible. execute submits
 * the task, then queues a FutureAwaiter on a single-thread executor. The awaiter waits for the
 * result and, on failure, posts an ExceptionRethrower to the main Handler so the exception is
 * thrown on the main thread. NamedThreadFactory gives the pool's threads numbered names.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskRunner {
    public final ExecutorService singleExecutor;
    /**
     * 线程上限是Integer.MAX_VALUE<br>存活时长是60秒<br>使用SynchronousQueue
     */
    public final ThreadPoolExecutor threadPool;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncTaskRunner() {
        singleExecutor = Executors.newSingleThreadExecutor();
        // With no core threads and a SynchronousQueue, each submit either reuses an idle thread or
        // starts a new one. Threads idle for 60 seconds exit.
        threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new NamedThreadFactory());
    }

    public final void execute(Runnable r) {
        Future<?> exceptionThrow = threadPool.submit(r);
        // Awaiters share one thread and run in submission order, so a slow task holds back the
        // reporting of failures from tasks submitted after it.
        singleExecutor.execute(new FutureAwaiter(exceptionThrow));
    }

    public static final class FutureAwaiter implements Runnable {
        public final Future<?> future;

        public FutureAwaiter(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            // Cancellation and interruption are ignored. Anything else, normally an
            // ExecutionException wrapping the task's exception, is rethrown on the main thread.
            try {
                /* 確認沒有例外發生 */
                future.get();
            } catch (CancellationException | InterruptedException ignore) {
            } catch (Throwable t) {
                /* 在前台重丟例外 */
                mainHandler.post(new ExceptionRethrower(t));
            }
        }
    }


    public static final class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "WeatherUIApi-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named WeatherUIApi-thread-1, -2 and so on. Stack size 0 leaves the
            // platform default, and daemon status and priority are reset so new threads do not
            // inherit them from the creating thread.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);

            return t;
        }
    }
}
