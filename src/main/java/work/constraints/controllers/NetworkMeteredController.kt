/*
 * Matches WorkSpecs that require a METERED network. isSatisfiedBy returns false only for a
 * connected network that, on API 26 and later, is also metered.
 */
package work.constraints.controllers

import android.os.Build
import androidx.work.NetworkType
import app.work.Logger
import model.WorkSpec
import trackers.ConstraintTracker
import tracking.ConstraintValue

class NetworkMeteredController(
    tracker: ConstraintTracker<ConstraintValue>
) : ConstraintController<ConstraintValue>(tracker) {

    companion object {
        @JvmStatic
        private val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun isSatisfiedBy(value: ConstraintValue): Boolean {
        var isMeteredAndConnected = true
        // Below API 26 metering is not read: any connection gives false and no connection gives
        // true.
        if (Build.VERSION.SDK_INT >= 26) {
            if (value.isConnected && value.isMetered) {
                isMeteredAndConnected = false
            }
            return isMeteredAndConnected
        }
        return !value.isConnected
    }

}
