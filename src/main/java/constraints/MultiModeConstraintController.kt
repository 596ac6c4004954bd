/*
 * Checks one of several work constraints through a single class: charging, battery not low,
 * network connected or unmetered, and storage not low. The mode, fixed at construction, picks the
 * WorkSpec flag that appliesTo reads, how isSatisfied reads the tracker value, and the priority.
 * Tracker values arrive untyped, so isSatisfied casts them to NetworkState for the two network
 * modes and to Boolean for the rest.
 */
package constraints

import android.os.Build
import network.NetworkState
import trackers.BatteryNotLowTracker
import trackers.ConstraintTracker
import workspec.WorkSpec

// One controller class serves several constraints; the mode decides which one is checked.
@Suppress("UNCHECKED_CAST")
class MultiModeConstraintController : ConstraintController<Any?> {
    val mode: Int
    private val priority: Int

    constructor(tracker: BatteryNotLowTracker) : super(tracker as ConstraintTracker<Any?>) {
        mode = MODE_BATTERY_NOT_LOW
        priority = PRIORITY_BATTERY_NOT_LOW
    }

    /**
     * Modes other than connected, unmetered and storage-not-low, including charging and any
     * unknown number, get the battery-not-charging priority.
     */
    constructor(tracker: ConstraintTracker<*>, mode: Int) : super(tracker as ConstraintTracker<Any?>) {
        this.mode = mode
        priority = when (mode) {
            MODE_CONNECTED, MODE_UNMETERED -> PRIORITY_NETWORK
            MODE_STORAGE_NOT_LOW -> PRIORITY_STORAGE_NOT_LOW
            else -> PRIORITY_BATTERY_NOT_CHARGING
        }
    }

    override fun getPriority(): Int {
        return priority
    }

    override fun appliesTo(workSpec: WorkSpec): Boolean {
        // Any mode outside 0 to 3 falls to the storage-not-low flag.
        return when (mode) {
            MODE_BATTERY_NOT_LOW -> workSpec.requiredConstraints.isBatteryNotLow
            MODE_CHARGING -> workSpec.requiredConstraints.isCharging
            MODE_CONNECTED -> {
                // 2: a connected network is required
                workSpec.requiredConstraints.requiredNetworkType == 2
            }
            MODE_UNMETERED -> {
                // 3: unmetered, 6: temporarily unmetered
                val type = workSpec.requiredConstraints.requiredNetworkType
                (type == 3
                        || (Build.VERSION.SDK_INT >= 30 && type == 6))
            }
            else -> workSpec.requiredConstraints.isStorageNotLow
        }
    }

    /**
     * For the Boolean modes the result is the negation of the tracked value. A tracker emitting
     * another type throws ClassCastException here.
     */
    override fun isSatisfied(value: Any?): Boolean {
        return when (mode) {
            MODE_CONNECTED -> isSatisfiedBy(value as NetworkState)
            MODE_UNMETERED -> isSatisfiedBy(value as NetworkState)
            else -> !(value as Boolean)
        }
    }

    /**
     * Example: in connected mode on API 26 or later, a connected but unvalidated state gives
     * !(true && false) = true. In unmetered mode, a connected metered state gives !(true && false)
     * = true.
     */
    fun isSatisfiedBy(value: NetworkState): Boolean {
        return if (mode == MODE_CONNECTED) {
            // From API 26 on the network must also be validated.
            if (Build.VERSION.SDK_INT >= 26) {
                !(value.isConnected && value.isValidated)
            } else {
                !value.isConnected
            }
        } else {
            !(value.isConnected && !value.isMetered)
        }
    }

    companion object {
        const val MODE_CHARGING =
            0
        const val MODE_BATTERY_NOT_LOW =
            1
        const val MODE_CONNECTED =
            2 // Used when NetworkType on the WorkSpec is NetworkType.CONNECTED.
        const val MODE_UNMETERED =
            3 // Used when NetworkType on the WorkSpec is NetworkType.UNMETERED.
        const val MODE_STORAGE_NOT_LOW =
            4

        private const val PRIORITY_BATTERY_NOT_LOW = 5

        private const val PRIORITY_BATTERY_NOT_CHARGING = 6

        private const val PRIORITY_NETWORK = 7

        private const val PRIORITY_STORAGE_NOT_LOW = 9
    }
}
