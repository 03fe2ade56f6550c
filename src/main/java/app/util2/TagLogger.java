/*
 * Runs tasks on named threads and carries their failures to the main thread. execute submits each
 * task to a growing pool, then queues a FutureWaiter on a single background thread. The waiter
 * blocks on the task's future and, if the task failed, posts an ExceptionRethrower that throws the
 * root cause on the main looper. As a result, task exceptions are not silently kept inside the
 * Future.
 */
package app.util2;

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

import java.util.concurrent.ExecutionException;

import app.util.AppUtils;

/**
 * 按名称创建线程的任务执行器，任务中的异常会在主线程重新抛出
 */
public final class TagLogger {
  /**
   * Single-threaded, so waiters run one at a time; a long task delays failure reporting for the
   * tasks queued after it.
   */
  public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
  public final ThreadPoolExecutor executor;
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public TagLogger(String name) {
    final NamedThreadFactory factory = new NamedThreadFactory(name);
    // With a core size of 0 and a SynchronousQueue, each task runs at once on an idle or new
    // thread; idle threads end after 60 seconds.
    executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), factory);
  }

  public static final class FutureWaiter implements Runnable {
    public final Future<?> future;

    public FutureWaiter(Future<?> future) {
      this.future = future;
    }

    @Override
    public void run() {
      try {
        // Cancelled or interrupted waits are dropped silently; any other failure, including an
        // Error, is posted.
        future.get();
      } catch (CancellationException | InterruptedException ignore) {
      } catch (Throwable thrown) {
        // 在主线程重新抛出任务中的异常
        mainHandler.post(new ExceptionRethrower(thrown));
      }
    }

    private static final class ExceptionRethrower implements Runnable {
      private final Throwable throwable;

      ExceptionRethrower(Throwable throwable) {
        this.throwable = throwable;
      }

      @Override
      public void run() {
        Throwable rootCause = throwable;
        // Unwraps nested ExecutionException layers down to the exception the task really threw.
        while (rootCause instanceof ExecutionException) {
          rootCause = rootCause.getCause();
        }
        if (rootCause == null) throw new IllegalStateException(throwable);
        // A RuntimeException is rethrown as is; a checked exception or Error is wrapped in
        // IllegalStateException, and a missing cause wraps the original.
        if (rootCause instanceof RuntimeException) throw (RuntimeException) rootCause;
        throw new IllegalStateException(rootCause);
      }
    }
  }

  public static final class NamedThreadFactory implements ThreadFactory {

    public final ThreadGroup group;
    public final AtomicInteger threadCount = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory(String prefix) {
      SecurityManager s = System.getSecurityManager();
      this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
      this.namePrefix = AppUtils.concatTwo(prefix, "-thread-");
    }

    @Override
    public Thread newThread(Runnable r) {
      // Threads are named "<prefix>-thread-1", "-2", and so on, counting from 1 for each factory;
      // a stack size of 0 means the default.
      final Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
      // New threads inherit daemon status and priority from their creator, so both are reset to
      // plain non-daemon, normal priority.
      if (t.isDaemon())
        t.setDaemon(false);
      if (t.getPriority() != Thread.NORM_PRIORITY)
        t.setPriority(Thread.NORM_PRIORITY);
      t.getName();
      return t;
    }
  }

  public void execute(final Runnable runnable) {
    // The task's exception goes into the Future, which is why a separate waiter is queued to bring
    // it out.
    final Future<?> future = executor.submit(runnable);
    ioExecutor.execute(new FutureWaiter(future));
  }
}
