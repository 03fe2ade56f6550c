package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (no Firebase project exists here): it keeps the switch, and a
 * recorded exception goes to the log while collection is on.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    public boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        // Only logged here, while Firebase Crashlytics records it as a non-fatal report.
        if (collectionEnabled) android.util.Log.w("Crashlytics", throwable);
    }
}
