package com.google.firebase.analytics;

import android.content.Context;

/** Stand-in for Firebase Analytics (no Firebase project exists here): it only keeps the switch. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public boolean collectionEnabled;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Kept only in this field, while Firebase itself persists the setting across launches.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
