/*
 * Checks one of several WorkSpec constraints, chosen by mode, against a tracker whose value is
 * either a Boolean or a ConstraintValue. Modes 2 and 3 read a ConstraintValue; every other mode
 * reads a Boolean and returns its negation. Because of the unchecked cast, the tracker's value
 * type must fit the mode, or the casts in isSatisfiedBy throw.
 */
package work.constraints.controllers

import android.os.Build
import androidx.work.NetworkType
import model.WorkSpec
import trackers.ConstraintTracker
import trackers.StorageNotLowTracker
import tracking.ConstraintValue

// One controller class for several constraints; mode selects which one is checked.
@Suppress("UNCHECKED_CAST")
class NetworkTypeController(
    tracker: ConstraintTracker<*>,
    val mode: Int
) : ConstraintController<Any>(tracker as ConstraintTracker<Any>) {

    /**
     * A StorageNotLowTracker always gets mode 1, the storage-not-low check.
     */
    constructor(tracker: StorageNotLowTracker) : this(tracker, 1)

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return when (mode) {
            1 -> workSpec.constraints.requiresStorageNotLow
            // Mode 3 also accepts TEMPORARILY_UNMETERED, but only on API 30 and later.
            3 -> {
                val networkType = workSpec.constraints.requiredNetworkType
                networkType == NetworkType.UNMETERED ||
                    (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED)
            }
            2 -> workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
            0 -> workSpec.constraints.requiresBatteryNotLow
            else -> workSpec.constraints.requiresDeviceIdle
        }
    }

    override fun isSatisfiedBy(state: Any): Boolean {
        return when (mode) {
            0 -> invert(state as Boolean)
            1 -> invert(state as Boolean)
            2 -> isSatisfiedByState(
                state as ConstraintValue
            )
            3 -> isSatisfiedByState(
                state as ConstraintValue
            )
            else -> invert(state as Boolean)
        }
    }

    fun isSatisfiedByState(state: ConstraintValue): Boolean {
        val z: Boolean
        // From isSatisfiedBy only mode 3 takes this branch: true unless connected and unmetered.
        // Mode 2 on API 26 and later also needs validation, so a connected but unvalidated network
        // gives true.
        if (mode != 2) {
            z = if (!state.isConnected || state.isMetered)
                true
            else false
        } else if (Build.VERSION.SDK_INT >= 26) {
            z = !state.isConnected || !state.isValidated
        } else {
            z = !state.isConnected
        }
        return z
    }

    /**
     * Every mode gives the same result, the negation of state.
     */
    fun invert(state: Boolean): Boolean {
        return when (mode) {
            0 -> !state
            1 -> !state
            else -> !state
        }
    }

}
