package loader;

/** Stand-in for the ad SDK's result of loading a rewarded ad. */
public interface LoadResult {
}
