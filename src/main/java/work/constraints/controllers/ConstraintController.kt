/*
 * Keeps the WorkSpecs that carry one constraint and tells a listener which way that constraint
 * stands for them. replaceWorkSpecs filters by hasConstraint, joins or leaves the shared
 * ConstraintTracker, and reports. The tracker then pushes values through onStateChanged, which
 * caches lastValue and reports again. In notifyListener, a true isSatisfiedBy or a null value
 * sends the specs to onUnconstrained, and false sends them to onConstrained.
 */
package work.constraints.controllers

import model.WorkSpec
import trackers.ConstraintTracker
import tracking.ConstraintListenerBase

abstract class ConstraintController<T>(
    val tracker: ConstraintTracker<T>
) : ConstraintListenerBase<T> {
    var listener: ConstraintListener? = null
    val matchingSpecIds = ArrayList<String>()
    val matchingSpecs = ArrayList<WorkSpec>()
    /**
     * Null until the tracker first reports, and notifyListener treats null the same as a true
     * isSatisfiedBy.
     */
    var lastValue: T? = null

    abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    abstract fun isSatisfiedBy(value: T): Boolean

    final override fun onStateChanged(value: T) {
        lastValue = value
        listener.notifyListener(value)
    }

    fun replaceWorkSpecs(workSpecs: Collection<WorkSpec>) {
        matchingSpecs.clear()
        matchingSpecIds.clear()
        for (workSpec in workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingSpecs.add(workSpec)
            }
        }
        for (workSpec in matchingSpecs) {
            matchingSpecIds.add(workSpec.id)
        }
        if (matchingSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            // Registers with the tracker; the first listener reads the state and starts tracking.
            synchronized(tracker.lock) {
                // add returns false when this controller is already registered, so a repeat call
                // neither restarts tracking nor reports inside the lock.
                if (tracker.listeners.add(this)) {
                    if (tracker.listeners.size == 1) {
                        tracker.currentState = tracker.readInitialState()
                        tracker.startTracking()
                    }
                    onStateChanged(tracker.currentState)
                }
            }
        }
        // Reports the cached value so the new spec list reaches the listener even when
        // registration was skipped; a first registration therefore reports twice.
        listener.notifyListener(lastValue)
    }

    fun ConstraintListener?.notifyListener(value: T?) {
        if (matchingSpecs.isNotEmpty() && this != null) {
            if (value == null || isSatisfiedBy(value)) {
                onUnconstrained(matchingSpecs)
            } else {
                onConstrained(matchingSpecs)
            }
        }
    }

    interface ConstraintListener {
        fun onConstrained(workSpecs: ArrayList<WorkSpec>)

        fun onUnconstrained(workSpecs: ArrayList<WorkSpec>)
    }
}
