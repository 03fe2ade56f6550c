package adsources;

import adunits.AdUnit;

/** Stand-in for the ad SDK's source of ad units by format. */
public interface AdSource {
    AdUnit getAd(int format);
}
