/*
 * Ends a collapse animation: the target becomes GONE and its layout height is set back to the
 * stored value. The animator's listeners and update listeners are then all removed, this listener
 * included.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class HideOnAnimationEnd(
    private val target: ViewGroup,
    private val height: Int,
    private val animator: ValueAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        target.visibility = View.GONE
        target.layoutParams = target.layoutParams.apply {
            this.height = this@HideOnAnimationEnd.height
        }
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }
}
