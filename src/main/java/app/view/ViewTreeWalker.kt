package app.view

import android.view.View
import android.view.ViewGroup

/**
 * Walks a view tree starting from a given view, including the view itself and all its descendants.
 *
 * @property view The root view to start walking from.
 */
class ViewTreeWalker(private val view: View) {
    /**
     * Builds a sequence containing the view and all its descendants.
     * If the view is a ViewGroup, recursively includes all nested child views.
     *
     * @return A sequence containing the view and all its descendants.
     */
    fun build() = sequence {
        // The root is always yielded first, even when it is not a ViewGroup, so the sequence is
        // never empty.
        yield(view)
        // Descendants follow in the same depth-first pre-order as DescendantViewsBuilder.
        if (view is ViewGroup) yieldAll(DescendantViewsBuilder(view).build())
    }
}
