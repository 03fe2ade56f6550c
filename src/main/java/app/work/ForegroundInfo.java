/*
 * Holds a notification with its id and foreground service type in final fields; equality and
 * hashing use all three.
 */
package app.work;

import android.app.Notification;

/**
 * Holds a foreground {@link Notification} together with its id and foreground service type.
 */
public final class ForegroundInfo {

   public final int notificationId;
   public final Notification notification;
   public final int foregroundServiceType;

   /**
    * Arguments come as id, service type, then notification, which differs from the field order.
    */
   public ForegroundInfo(int notificationId, int foregroundServiceType, Notification notification) {
      super();
      this.notificationId = notificationId;
      this.notification = notification;
      this.foregroundServiceType = foregroundServiceType;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      // Requires the exact same class, keeping equals symmetric.
      if (o == null || ForegroundInfo.class != o.getClass()) return false;

      ForegroundInfo that = (ForegroundInfo) o;

      if (notificationId != that.notificationId) return false;
      if (foregroundServiceType != that.foregroundServiceType) return false;
      // equals and hashCode dereference notification, so both expect it to be non-null.
      return notification.equals(that.notification);
   }

   @Override
   public final int hashCode() {
      int result = notificationId;
      result = 31 * result + foregroundServiceType;
      result = 31 * result + notification.hashCode();
      return result;
   }

   @Override
   public final String toString() {
      return "ForegroundInfo{"
            + "mNotificationId="
            + notificationId
            + ", mForegroundServiceType="
            + foregroundServiceType
            + ", mNotification="
            + notification
            + '}';
   }
}
