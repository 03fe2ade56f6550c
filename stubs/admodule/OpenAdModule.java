package admodule;

/** Stand-in for the ad SDK's app-open format module. */
public interface OpenAdModule extends ModuleBase {
}
