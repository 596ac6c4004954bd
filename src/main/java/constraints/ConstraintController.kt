package constraints

import trackers.ConstraintTracker
import workspec.WorkSpec

abstract class ConstraintController<T>(
    // Base class for implementation of constraint controllers.
    //
    // @param <T> The type the {@code ConstraintController} expects to watch.
    val tracker: ConstraintTracker<T>    ) {

    abstract fun getPriority(): Int

    abstract fun appliesTo(workSpec: WorkSpec): Boolean

    /**
     * In the shown subclasses, true means the constraint is currently unmet.
     */
    abstract fun isSatisfied(value: T): Boolean
}
