package com.fenvaro.fcm;

/** Stand-in for the maker's FCM message handler; no push message can arrive here. */
public class FcmHandler {
}
