/*
 * Prepares the activity's theme for the splash screen and watches the activity's content view
 * before it draws. applyTheme resolves several theme attributes into one shared TypedValue and
 * then calls applyThemeOverlay. applyThemeOverlay switches the activity to an overlay theme only
 * when the overlay attribute resolves to a real resource.
 */
package R

import listeners.DefaultDrawListener
import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

open class SplashScreenHelper(
    val activity: Activity
) {
    var drawListener: DrawListener = DefaultDrawListener(0)

    open fun applyTheme() {
        val tv = TypedValue()
        activity.theme.let { theme ->
            // theme attribute ids
            theme.resolveAttribute(2130904414, tv, true)
            // The drawable is fetched only when the attribute resolves, since tv otherwise keeps
            // values from the previous lookup.
            if (theme.resolveAttribute(2130904412, tv, true)) {
                theme.getDrawable(tv.resourceId)
            }
            theme.resolveAttribute(2130904134, tv, true)

            applyThemeOverlay(
                theme,
                tv
            )
        }

    }

    /**
     * Replaces the stored listener, then adds a fresh pre-draw listener on the content view;
     * repeated calls keep adding listeners here, none is removed.
     */
    open fun attachDrawListener(drawListener: DrawListener) {
        this.drawListener = drawListener
        val view = activity.findViewById<View>(android.R.id.content)
        view.viewTreeObserver.addOnPreDrawListener(
            PreDrawListener(this, view, 0)
        )
    }

    fun applyThemeOverlay(theme: Resources.Theme, tv: TypedValue) {
        if (theme.resolveAttribute(2130904035, tv, true)) {
            val overlayThemeResId = tv.resourceId
            // Resources.ID_NULL is 0, so an attribute that resolves with no resource leaves the
            // current theme in place.
            if (overlayThemeResId != Resources.ID_NULL) {
                activity.setTheme(overlayThemeResId)
            }
        }
    }
}
