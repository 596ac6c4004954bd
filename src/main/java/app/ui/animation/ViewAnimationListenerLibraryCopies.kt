package app.ui.animation

// Out of the build (build-excludes.txt): the kinds that R8 merged into ViewAnimationListener from other code, kept
// here as the first commit wrote them: Lottie's LottieDrawable progress listener (kind 0) and two fade listeners
// (kinds 1 and 2) on classes that exist nowhere. Lottie supplies the first; ViewAnimationListener keeps the app's
// height animation (the collapse and expand of app.cache.mapping).

import android.animation.ValueAnimator
import backdrop.BackgroundFader
import fade.AlphaFadeHolder

class ViewAnimationListenerLibraryCopies(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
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

        }
    }
}
