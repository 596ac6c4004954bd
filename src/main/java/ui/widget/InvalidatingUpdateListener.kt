package ui.widget

import android.animation.ValueAnimator
import android.view.View

// kind selects which view type the target is redrawn as
class InvalidatingUpdateListener(val target: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Runs on every animation frame; any kind other than 0 takes the SyroNorOverlayView branch.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (kind == 0)
            target.invalidate()
        else
            target.invalidate()
    }
}
