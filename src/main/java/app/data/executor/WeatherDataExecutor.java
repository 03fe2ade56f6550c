/*
 * Runs background work on an unbounded thread pool and reports failures of watched tasks on the
 * Android main thread. submitAndWatch hands a task to the pool, then queues a FutureErrorReporter
 * on a single-thread executor that blocks on the task's Future; any failure other than
 * cancellation or interruption is posted to the main looper and rethrown there. submit returns the
 * Future to the caller and installs no watcher.
 */
package app.data.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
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

public final class WeatherDataExecutor {
    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Zero core threads plus a SynchronousQueue means each task goes straight to an idle or new
     * thread, never waiting in a queue; idle threads exit after 60 seconds.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), new NamedThreadFactory());

    public WeatherDataExecutor() {}

    public void submitAndWatch(Runnable r) {
        Future<?> future = executor.submit(r);
        // Watchers run one at a time, so a long-running task delays failure reports for tasks
        // submitted after it.
        singleExecutor.execute(new FutureErrorReporter(future));
    }

    public <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class FutureErrorReporter implements Runnable {
        public final Future<?> future;
        public FutureErrorReporter(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            try {
                future.get();
            } catch (CancellationException | InterruptedException e) {
                // ignore
            } catch (Throwable t) {
                mainHandler.post(new ExecutionErrorRethrower(t));
            }
        }

        private static final class ExecutionErrorRethrower implements Runnable {
            private final Throwable throwable;

            public ExecutionErrorRethrower(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public void run() {
                Throwable cause = throwable;
                // Unwraps nested ExecutionExceptions down to the first cause that is not one; a
                // null cause wraps the original throwable instead.
                while (cause instanceof ExecutionException)
                    cause = cause.getCause();
                if (cause == null)
                    throw new IllegalStateException(throwable);
                // RuntimeExceptions are rethrown as they are; checked exceptions and Errors are
                // wrapped in IllegalStateException.
                if (cause instanceof RuntimeException)
                    throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            }
        }
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "WeatherDataApi-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run WeatherDataApi-thread-1, then -2 and so on; the counter is atomic because
            // the pool may create threads concurrently.
            Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
            // A new thread inherits daemon status and priority from the thread creating it, so
            // both are reset here.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);

            Handler handler = mainHandler;
            t.getName();

            return t;
        }
    }
}
