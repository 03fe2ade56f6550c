package app.work;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Holds the shared logger instance and builds log tags.
 */
@SuppressWarnings("unused")
public abstract class Logger {

   public static final Object LOCK = new Object();
   public static volatile Logger instance;

   /**
    * @return The global reference to the current instance of {@link Logger}
    */
   public static Logger getInstance() {
      // Holding the lock across the null check and the assignment means concurrent first calls
      // create a single DefaultLogger.
      synchronized (LOCK) {
         if (instance == null) {
            instance = new DefaultLogger(Log.DEBUG);
         }
         return instance;
      }
   }

   /**
    * @param tagPrefix The tag to put after "WM-", cut to at most 20 characters
    * @return A new tag prefixed with "WM-"
    */
   @NonNull
   public static String tagWithPrefix(@NonNull String tagPrefix) {
      int length = tagPrefix.length();
      StringBuilder s = new StringBuilder(23);
      s.append("WM-");
      // After "WM-" there is room for 23 - 3 = 20 characters. A 25-character prefix keeps its
      // first 20, so the tag is never longer than 23.
      if (length >= (23 - s.length())) {
         s.append(tagPrefix.substring(0, (23 - s.length())));
      } else {
         s.append(tagPrefix);
      }
      return s.toString();
   }

   public static final class DefaultLogger extends Logger {
      public DefaultLogger(int loggingLevel) {
         super();
      }
   }

}
