package app.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.util.AppUtils;

import java.lang.reflect.Constructor;

/**
 * Creates {@link ListenableWorker} instances from their class names.
 */
@SuppressWarnings("unused")
public abstract class WorkerFactory {

   /**
    * @param appContext   The application {@link Context}
    * @param workerClassName The fully qualified class name of the {@link ListenableWorker}
    * @param workerParams The parameters for the worker
    * @return A new {@link ListenableWorker} instance or {@code null} if one could not be created
    */
   @Nullable
   public final ListenableWorker createWorker2(@NonNull Context appContext,
                                               @NonNull String workerClassName,
                                               @NonNull WorkerParameters workerParams) {
      ListenableWorker createdWorker = null;
      Class<? extends ListenableWorker> workerClass = null;
      try {
         // A missing class, or a class that is not a ListenableWorker (asSubclass throws), is
         // caught and leaves workerClass null. The method then returns null instead of throwing.
         Class<?> clazz = Class.forName(workerClassName);
         workerClass = clazz.asSubclass(ListenableWorker.class);
      } catch (Throwable t) {
         Logger.getInstance();
      }
      if (workerClass != null) {
         try {
            Constructor<? extends ListenableWorker> constructor =
                  workerClass.getDeclaredConstructor(new Class[]{Context.class, WorkerParameters.class});
            createdWorker = constructor.newInstance(new Object[]{appContext, workerParams});
         } catch (Throwable throwable) {
            Logger.getInstance();
         }
      }
      // An instance that has already been used is an error rather than a null return. This way the
      // caller never receives a previously invoked worker.
      if (createdWorker != null && createdWorker.isUsed()) {
         throw new IllegalStateException(AppUtils.concatFive("WorkerFactory (", this.getClass().getName(), ") returned an instance of a ListenableWorker (", workerClassName, ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker."));
      }
      return createdWorker;
   }

   public static final int defaultValue;

   static {
      Logger.tagWithPrefix("WorkerFactory");
      defaultValue = 0;
   }
}
