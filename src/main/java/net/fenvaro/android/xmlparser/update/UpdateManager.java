package net.fenvaro.android.xmlparser.update;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store whether a newer version of this app is out and, when one is, starts the store's
 * in-app update flow over the given activity. A store that can't be reached answers no update.
 */
public final class UpdateManager {
    private static final int REQUEST_UPDATE = 1001;

    public void checkForUpdate(Activity activity) {
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnSuccessListener(activity, info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    // The store's update screen could not start; the app goes on as it is.
                }
            }
        });
    }

    public void checkInAppUpdate(Activity activity) {
        checkForUpdate(activity);
    }
}
