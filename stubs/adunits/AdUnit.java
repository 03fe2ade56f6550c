package adunits;

/** Stand-in for the ad SDK's loaded ad of some format. */
public interface AdUnit {
}
