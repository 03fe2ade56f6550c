package adcontrol;

/** Stand-in for the ad SDK's interface of an application that can turn ads off. */
public interface AdControl {
    boolean isAdsDisabled();
}
