package fr.pritadex.myairport.ui.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A simple wrapper around [LinearLayoutManager] that uses a [RecyclerView.SmoothScroller] to
 * smoothly scroll to a new position.
 */
class SnappingLinearLayoutManager(private val snapMode: Int, private val context: Context) : LinearLayoutManager(context, VERTICAL, false) {


    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Unlike the grid manager, the scroller here is given this manager's context. The position
        // is set as its target before it starts.
        val scroller = object : LinearSmoothScroller(context) { override fun getVerticalSnapPreference(): Int = snapMode }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
