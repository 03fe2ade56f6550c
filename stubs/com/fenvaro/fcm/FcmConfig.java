package com.fenvaro.fcm;

/** Stand-in for the maker's FCM wrapper (no Firebase project exists here): it holds the app's handler. */
public final class FcmConfig {
    public static FcmHandler handler;
}
