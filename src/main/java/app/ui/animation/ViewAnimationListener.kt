package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import backdrop.BackgroundFader
import fade.AlphaFadeHolder

// The kind selects which target is updated and how
class ViewAnimationListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The target must be of the type its kind expects, or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val drawable = target as AnimatedDrawable
                if ((drawable.updateMode ?: UpdateMode.AUTOMATIC) == UpdateMode.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.stateDelegate?.updateProgress(drawable.animator.absoluteValue())
                }
            }

            1 -> {
                val fader = target as BackgroundFader
                val floatValue = animation.animatedValue as Float
                // Alpha runs from 0 to 255 and toInt truncates: 0.5 gives 127.
                fader.background.alpha = (255.0f * floatValue).toInt()
                fader.fadeAlpha = floatValue
            }

            2 -> {
                val holder = target as AlphaFadeHolder
                val floatValue = animation.animatedValue as Float
                holder.view.alpha = floatValue
            }

            else -> {
                val view = target as View
                // The default kind needs an animator that produces Int values.
                val value = animation.animatedValue as Int
                val layoutParams = view.layoutParams.apply {
                    height = value
                }
                // Setting the params again makes the view request a new layout.
                view.layoutParams = layoutParams
            }
        }
    }
}
