/*
 * Holds a single-thread executor and an on-demand thread pool for background work. It also
 * provides a watcher that waits on a Future and moves any failure to the main thread. There the
 * failure is rethrown, so it fails loudly instead of being lost on a worker thread.
 */
package app.weather3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 天气请求用的全局线程池
 */
public final class ExecutorHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * There are no core threads, no upper limit and a SynchronousQueue. Each task runs on an idle
     * thread if one exists, otherwise a new thread is created, and idle threads end after 60 s.
     */
    public final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue(),
            new NamedThreadFactory());

    public static final class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup threadGroup;
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "WeatherRemoteApi-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1 by an atomic counter, so concurrent creation still gives
            // unique names. Each thread is forced to non-daemon and normal priority, whatever the
            // creating thread uses.
            Thread newThread = new Thread(threadGroup, runnable, namePrefix + threadCounter.getAndIncrement(), 0);
            if (newThread.isDaemon()) {
                newThread.setDaemon(false);
            }
            if (newThread.getPriority() != Thread.NORM_PRIORITY) {
                newThread.setPriority(Thread.NORM_PRIORITY);
            }
            newThread.getName();
            return newThread;
        }
    }

    public static final class FutureWatcher implements Runnable {
        public final Future<?> future;

        public FutureWatcher(Future<?> future) {
            this.future = future;
        }

        public void run() {
            try {
                // Blocks the calling thread until the future finishes. Cancellation and
                // interruption are ignored, and any other throwable is posted to the main thread.
                future.get();
            } catch (CancellationException | InterruptedException ignored) {
                // skip
            } catch (Throwable error) {
                mainHandler.post(new ExceptionRethrower(error));
            }
        }

        /**
         * 剥开ExecutionException后，再重新抛出
         */
        public static final class ExceptionRethrower implements Runnable {
            public final Throwable error;

            public ExceptionRethrower(Throwable error) {
                this.error = error;
            }

            public void run() {
                Throwable realError = error;
                // Nested ExecutionExceptions are unwrapped to the first real cause. A
                // RuntimeException is rethrown as it is, anything else is wrapped in
                // IllegalStateException, and a null cause wraps the original. For example,
                // ExecutionException(IOException) becomes IllegalStateException(IOException).
                while (realError instanceof ExecutionException) {
                    realError = realError.getCause();
                }
                if (realError == null) {
                    throw new IllegalStateException(error);
                } else if (realError instanceof RuntimeException) {
                    throw (RuntimeException) realError;
                } else {
                    throw new IllegalStateException(realError);
                }
            }
        }
    }
}
