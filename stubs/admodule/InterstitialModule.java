package admodule;

/** Stand-in for the ad SDK's interstitial format module. */
public interface InterstitialModule extends ModuleBase {
}
