package adprovider;

import android.app.Activity;

import admodule.ModuleBase;

/** Stand-in for the ad SDK's provider interface: one ad network with its format modules. */
public interface AdProvider {
    ModuleBase getModule(int format);

    void initialize(Activity activity);
}
