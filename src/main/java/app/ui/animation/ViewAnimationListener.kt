/*
 * Drives a view's height from an integer ValueAnimator, applying one layout update per frame.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View

// The kind selects which target is updated and how
class ViewAnimationListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            else -> {
                val view = target as View
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams.apply {
                    height = value
                }
                // Reassigning layoutParams requests a new layout; changing the height field alone
                // would not.
                view.layoutParams = layoutParams
            }
        }
    }
}
