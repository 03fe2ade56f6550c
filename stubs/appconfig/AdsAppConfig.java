package appconfig;

/** Stand-in for the ad SDK's interface of an application that turns its ads on or off. */
public interface AdsAppConfig {
    boolean isAdsEnabled();
}
