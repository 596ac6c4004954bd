package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** The length of an expand or collapse, in tenths of a second times [speed] (1 is 300 ms). */
private fun durationOf(speed: Int) = 300L * speed.coerceAtLeast(1)

/** Shows [view] and grows it from no height to its own; [listener] hears the end. */
fun expandView(view: View, listener: Animator.AnimatorListener? = null, speed: Int = 1) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec((view.parent as? View)?.width ?: 0, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val target = view.measuredHeight
    view.layoutParams.height = 0
    view.visibility = View.VISIBLE
    ValueAnimator.ofInt(0, target).apply {
        duration = durationOf(speed)
        addUpdateListener { view.layoutParams.height = it.animatedValue as Int; view.requestLayout() }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.requestLayout()
            }
        })
        listener?.let { addListener(it) }
        start()
    }
}

/** Shrinks [view] to no height, then hides it; [listener] hears the end. */
fun collapseView(view: View, listener: Animator.AnimatorListener? = null, speed: Int = 1) {
    ValueAnimator.ofInt(view.measuredHeight, 0).apply {
        duration = durationOf(speed)
        addUpdateListener { view.layoutParams.height = it.animatedValue as Int; view.requestLayout() }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        })
        listener?.let { addListener(it) }
        start()
    }
}
