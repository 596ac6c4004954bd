/*
 * Spreads a fixed gutter across grid columns and adds top spacing above every item after the
 * first. Single-span items get left and right offsets based on their span index, so each column
 * gives up the same width. Wider items get no side offsets.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val recyclerView: RecyclerView,
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION)
        val itemSpanSize = (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(position)
        val startIndex = (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup.getSpanIndex(position, spanCount)

        if (itemSpanSize == 1) {
            // With spacing 12 and 3 spans, index 0 gets left 0 and right 8, index 1 gets 4 and 4,
            // and index 2 gets 8 and 0. Every item loses 8, each inner gap is 12, and the outer
            // edges are 0.
            outRect.left = startIndex * spacing / spanCount
            outRect.right = spacing - (startIndex + 1) * spacing / spanCount
        }

        if (position > 0) {
            outRect.top = spacing
        }
    }
}
