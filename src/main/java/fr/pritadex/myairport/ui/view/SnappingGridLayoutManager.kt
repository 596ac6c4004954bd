package fr.pritadex.myairport.ui.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A simple wrapper around [GridLayoutManager] that uses a [RecyclerView.SmoothScroller] to
 * smoothly scroll to a new position.
 */
class SnappingGridLayoutManager protected constructor() : GridLayoutManager(null, 0) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Scrolls through an X_2 built for this manager with no context. The position becomes its
        // target before it is started.
        val scroller = LinearSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
