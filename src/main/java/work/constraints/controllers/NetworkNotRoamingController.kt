/*
 * Matches WorkSpecs that require a NOT_ROAMING network; isSatisfiedBy returns true when there is
 * no connection or isNotRoaming is false, so only a connected, non-roaming state gives false.
 */
package work.constraints.controllers

import androidx.work.NetworkType
import app.work.Logger
import model.WorkSpec
import trackers.ConstraintTracker
import tracking.ConstraintValue

class NetworkNotRoamingController(
    tracker: ConstraintTracker<ConstraintValue>
) : ConstraintController<ConstraintValue>(tracker) {

    companion object {
        @JvmStatic
        private val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isSatisfiedBy(value: ConstraintValue): Boolean {
        return !value.isConnected || !value.isNotRoaming
    }
}
