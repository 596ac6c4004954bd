package fr.pritadex.myairport.ui.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The number of grid columns: [spanCount] on a phone, twice as many from 600dp wide. */
fun getAdaptiveSize(context: Context, spanCount: Int): Int =
    if (context.resources.configuration.screenWidthDp >= 600) spanCount * 2 else spanCount

/**
 * A vertical staggered grid of [spanCount] columns: a new manager when [create] is set or the list
 * has none yet, else the current one gets the new count.
 */
fun RecyclerView.setStaggeredLayoutManager(spanCount: Int, create: Boolean) {
    val current = layoutManager
    if (!create && current is StaggeredGridLayoutManager) {
        current.spanCount = spanCount
    } else {
        layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
    }
}
