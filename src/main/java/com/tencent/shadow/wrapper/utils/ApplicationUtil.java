/*
 * Holds one process-wide Application set by init and hands it, or its application Context, to
 * callers.
 */
package com.tencent.shadow.wrapper.utils;

import android.app.Application;
import android.content.Context;

public class ApplicationUtil {

    public static void init(Application appliction) {
        sInstance = appliction;
    }

    public static Application getApplication() {
        return sInstance;
    }

    /**
     * Throws NullPointerException if init has not been called yet.
     */
    public static Context getApplicationContext() {
        return sInstance.getApplicationContext();
    }

    private static Application sInstance;
}
