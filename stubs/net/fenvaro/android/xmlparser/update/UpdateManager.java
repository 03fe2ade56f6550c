package net.fenvaro.android.xmlparser.update;

import android.app.Activity;

/**
 * Stand-in for the store's in-app update service, which can't be reached here: every check
 * finds no newer version, so nothing is offered.
 */
public final class UpdateManager {
    public boolean updateAvailable = false;

    public void checkForUpdate(Activity activity) {
        updateAvailable = false;
    }

    public void checkInAppUpdate(Activity activity) {
        checkForUpdate(activity);
    }
}
