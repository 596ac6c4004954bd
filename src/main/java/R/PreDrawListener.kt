package R

import android.view.View
import android.view.ViewTreeObserver

/**
 * Holds back the content's drawing while the helper's draw listener keeps the splash screen on
 * screen, then removes itself and lets drawing go on. [kind] is 0 for SplashScreenHelper, 1 for
 * SplashScreenHelperV31.
 */
class PreDrawListener(
    val helper: SplashScreenHelper,
    val view: View,
    val kind: Int
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (helper.drawListener.shouldKeepOnScreen()) {
            return false
        }
        view.viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }
}
