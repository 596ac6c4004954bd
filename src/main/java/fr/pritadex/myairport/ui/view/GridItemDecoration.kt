package fr.pritadex.myairport.ui.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.GridSpacingDecoration

/** Spaces the cells of [recyclerView]'s grid by [spacing] pixels; the grid's layout manager is set first. */
fun addGridItemDecoration(recyclerView: RecyclerView, spacing: Int) {
    recyclerView.addItemDecoration(
        GridSpacingDecoration(recyclerView, (recyclerView.layoutManager as GridLayoutManager).spanCount, spacing)
    )
}
