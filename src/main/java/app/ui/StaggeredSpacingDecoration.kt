/*
 * Applies GridSpacingDecoration's gutter math to a staggered grid, reading the span index from
 * each view's layout params.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredSpacingDecoration(
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        // The layout params must be StaggeredGridLayoutManager params, or these casts throw. Only
        // whether the size is 1 matters: 2 just marks a full-span item, which gets no side
        // offsets.
        val itemSpanSize = if ((view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan) 2 else 1
        val startIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex

        if (itemSpanSize == 1) {
            outRect.left = startIndex * spacing / spanCount
            outRect.right = spacing - (startIndex + 1) * spacing / spanCount
        }

        if (position > 0) {
            outRect.top = spacing
        }
    }
}
