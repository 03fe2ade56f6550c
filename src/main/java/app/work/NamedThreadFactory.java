/*
 * Makes threads named by a fixed prefix plus a per-factory counter.
 */
package app.work;

import app.util.AppUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final boolean useTaskPrefix;
   public final AtomicInteger threadCount;

   public NamedThreadFactory(boolean useTaskPrefix) {
      super();
      this.useTaskPrefix = useTaskPrefix;
      this.threadCount = new AtomicInteger(0);
   }

   @Override
   public final Thread newThread(Runnable r) {
      String prefix = useTaskPrefix ? "WM.task-" : "androidx.work-";
      // incrementAndGet is atomic and starts at 1, so concurrent calls get distinct names such as
      // WM.task-1 then WM.task-2.
      Thread t = new Thread(r, AppUtils.newBuilderFromString(prefix).append(threadCount.incrementAndGet()).toString());
      return t;
   }
}
