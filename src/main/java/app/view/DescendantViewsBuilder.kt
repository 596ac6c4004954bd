package app.view

import android.view.View
import android.view.ViewGroup

/**
 * Builds a sequence of all descendant views, including nested child view groups recursively.
 *
 * @property group The parent view group at the root of the hierarchy.
 */
class DescendantViewsBuilder(private val group: ViewGroup) {
    /**
     * Builds a lazy sequence of all descendant views.
     *
     * @return A sequence containing all descendant views.
     */
    fun build(): Sequence<View> = sequence {
        // The child count is read once, before the first child is yielded
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            yield(child)
            // Each child is yielded before its own descendants, giving depth-first pre-order.
            // Nested groups are read only when the consumer reaches them, with one nested sequence
            // per level of depth.
            if (child is ViewGroup) yieldAll(DescendantViewsBuilder(child).build())
        }
    }
}
