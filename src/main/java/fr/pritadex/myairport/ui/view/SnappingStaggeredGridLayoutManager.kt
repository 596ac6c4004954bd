/*
 * A vertical staggered grid whose smooth scroll aligns the target item according to the snap mode
 * given at construction.
 */
package fr.pritadex.myairport.ui.view

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

class SnappingStaggeredGridLayoutManager(private val context: Context, spanCount: Int, private val snapMode: Int) :
    StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // The same flow as the linear manager, with the context passed in.
        val scroller = object : LinearSmoothScroller(context) {
            // For example, LinearSmoothScroller.SNAP_TO_START aligns the target item's top edge
            // with the top of the list.
            override fun getVerticalSnapPreference(): Int = snapMode
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

}
