package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.ui.animation.ViewAnimationListener

/**
 * The second half of expand (app.cache.mapping): once the container has been laid out at its full height, it is
 * grown from no height to that height over [duration], then left to wrap its content; [listener] hears the end.
 */
class ExpandOnPreDrawListener(
    private val target: ViewGroup,
    private val duration: Long,
    private val listener: AnimatorListenerAdapter?
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        target.viewTreeObserver.removeOnPreDrawListener(this)
        val fullHeight = target.height
        val animator = ValueAnimator.ofInt(0, fullHeight)
        animator.duration = duration
        animator.addUpdateListener(ViewAnimationListener(target, 3))
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                target.layoutParams = target.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            }
        })
        if (listener != null) {
            animator.addListener(listener)
        }
        animator.start()
        return true
    }
}
