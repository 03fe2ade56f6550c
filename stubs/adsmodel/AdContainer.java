package adsmodel;

/** Stand-in for the ad SDK's holder of one loaded ad view. */
public interface AdContainer {
}
