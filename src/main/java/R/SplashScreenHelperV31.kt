/*
 * Variant of the helper that skips the base attribute lookups, applying only the overlay theme and
 * watching the decor view for added children. It keeps a reference to its own pre-draw listener so
 * that no more than one stays registered.
 */
package R

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

class SplashScreenHelperV31(
    activity: Activity
) : SplashScreenHelper(activity) {

    val hierarchyListener = SplashScreenListener(this,activity)
    var preDrawListener: PreDrawListener? = null

    override fun applyTheme() {
        activity.theme.let { theme ->
            val tv = TypedValue()
            applyThemeOverlay(theme, tv)
            activity.window.decorView.let {
                val decorView = it as ViewGroup
                // Replaces any hierarchy listener already on the decor view; SplashScreenListener
                // clears it again once a SplashScreenView appears.
                decorView.setOnHierarchyChangeListener(hierarchyListener)
            }
        }
    }
    override fun attachDrawListener(drawListener: DrawListener) {
        this.drawListener = drawListener
        val view = activity.findViewById<View>(android.R.id.content)
        view.viewTreeObserver.also {
            // Removal happens only while the observer is alive, because ViewTreeObserver throws
            // IllegalStateException when used after it has died.
            if (preDrawListener != null && it.isAlive) {
                it.removeOnPreDrawListener(preDrawListener)
            }
            val listener = PreDrawListener(this,view,1).also {pre ->
                preDrawListener = pre
            }
            it.addOnPreDrawListener(listener)
        }
    }

}
