/*
 * Runs after a service section's expand or collapse animation finishes. For any mode other than 0,
 * when the holder still has an item, it finds the holder's adapter position in the fragment's
 * recycler view and notifies the fragment's adapter that this item changed, so the row is bound
 * again.
 */
package app.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import service.ServiceDiffProvider

class ExpandAnimationListener(private val holder: ServiceSectionViewHolder, private val mode: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            EXPAND_MODE -> {
                val item = holder.item
                if (item != null) {
                    // Nothing further happens once the expand animation ends
                    holder.animationCallback as ServiceDiffProvider
                }
            }
            else -> {
                val item = holder.item
                if (item != null) {
                    val itemView = holder.itemView
                    val fragment = (holder.animationCallback as ServiceDiffProvider).fragment
                    // If the item view is no longer attached, getChildAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1), and that value is passed to notifyItemChanged
                    // as is.
                    fragment.adapter.notifyItemChanged(fragment.recyclerView.getChildAdapterPosition(itemView))
                }
            }
        }
    }

    companion object {
        private const val EXPAND_MODE = 0
    }
}
