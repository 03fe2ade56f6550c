package admodule;

/** Stand-in for the ad SDK's base of one ad format of a provider. */
public interface ModuleBase {
    boolean isLoading();
}
