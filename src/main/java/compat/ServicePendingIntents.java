/*
 * Single helper wrapping PendingIntent.getForegroundService.
 */
package compat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** PendingIntents that start a service in the foreground, as widget buttons need from API 26. */
public final class ServicePendingIntents {
    public static PendingIntent getForegroundService(Context context, int requestCode, Intent intent) {
        // FLAG_IMMUTABLE keeps the receiver from filling in the intent, and FLAG_UPDATE_CURRENT
        // replaces the extras of a matching intent with the same requestCode.
        return PendingIntent.getForegroundService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
