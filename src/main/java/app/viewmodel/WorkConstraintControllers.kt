package app.viewmodel

import android.graphics.Path
import constraints.ConstraintController
import constraints.MultiModeConstraintController
import constraints.NetworkMeteredController
import constraints.NetworkNotRoamingController
import app.graphics.TrimPathApplier
import app.trackers.Trackers
import app.trimpath.TrimPathState
import app.work.ConstraintDescriptions
import app.work.WorkTags
import app.worklogger.WorkLogger
import app.workspec.WorkSpec

/** Holds either a list of [ConstraintController] or a list of [TrimPathState]. */
class WorkConstraintControllers {

    // Stays unset when built with kind 4.
    private val controllers: List<Any?>?

    constructor(kind: Int) {
        // With a null list, applyTrimPaths and areConstraintsMet both throw at their !! checks.
        controllers = if (kind != 4) mutableListOf() else null
    }

    /**
     * Builds a read-only list of seven controllers. Four of them share one network state tracker,
     * each reading it under its own mode.
     */
    constructor(trackers: Trackers) {
        val networkStateTracker = trackers.networkStateTracker
        controllers =
            listOf(
                MultiModeConstraintController(trackers.batteryChargingTracker, 0),
                MultiModeConstraintController(trackers.batteryNotLowTracker),
                MultiModeConstraintController(trackers.storageNotLowTracker, 4),
                MultiModeConstraintController(networkStateTracker, 2),
                MultiModeConstraintController(networkStateTracker, 3),
                NetworkNotRoamingController(networkStateTracker),
                NetworkMeteredController(networkStateTracker)
            )
    }

    /**
     * Applies the held trim path states to the given path. The states are processed in reverse
     * order. Each state is used to modify the path if it is not hidden.
     */
    fun applyTrimPaths(path: Path) {
        // Every entry must be a TrimPathState or null, because a ConstraintController entry fails
        // the cast. Null entries are skipped.
        for (i in controllers!!.indices.reversed()) {
            // Get the trimPathState at this position.
            val trimPathState = controllers[i] as TrimPathState?

            // Apply the trim path effect if the trimPathState is not null and not hidden.
            if (trimPathState != null && !trimPathState.hidden) {
                // Normalizing start, end, and offset values to be in the range [0, 1].
                val normalizedStart = trimPathState.start.value / 100f
                // For example, end 50 gives 0.5 and offset 90 gives 0.25.
                val normalizedEnd = trimPathState.end.value / 100f
                val normalizedOffset = trimPathState.offset.value / 360f

                // Apply trim path on the path using the normalized values.
                TrimPathApplier.apply(path, normalizedStart, normalizedEnd, normalizedOffset)
            }
        }
    }

    /**
     * Synchronously asks all constraint controllers for a WorkSpec whether they are constraint met
     * for the given [WorkSpec].
     */
    @Suppress("UNCHECKED_CAST")
    fun areConstraintsMet(workSpec: WorkSpec): Boolean {
        // Every entry must be a ConstraintController. Each tracker's state is read at the moment
        // of this call.
        val satisfyingControllers = controllers!!.filter {
            val controller = it as ConstraintController<Any?>
            controller.appliesTo(workSpec) && controller.isSatisfied(controller.tracker.getTrackerState())
        }
        // A log line is written only when at least one controller matched.
        if (satisfyingControllers.isNotEmpty()) {
            WorkLogger.get().log(
                WorkTags.TAG,
                "Work ${workSpec.id} constrained by " +
                        satisfyingControllers.joinToString(
                            transform = ConstraintDescriptions.DESCRIBE
                        )
            )
        }
        // Constraints are met when no controller matched.
        return satisfyingControllers.isEmpty()
    }
}
