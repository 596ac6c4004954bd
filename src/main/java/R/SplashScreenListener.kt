/*
 * Hierarchy listener for the decor view that reacts only to an added SplashScreenView. It computes
 * system window insets on that view's root, then removes itself, so later additions are ignored.
 */
package R

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

class SplashScreenListener(
    val owner: SplashScreenHelperV31,
    val activity: Activity
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        (child as? SplashScreenView)?.let {
            WindowInsets.Builder().build().apply {
                val outRect = Rect(Int.MIN_VALUE,Int.MIN_VALUE,Int.MAX_VALUE,Int.MAX_VALUE)
                // outRect receives the insets the root view applies locally.
                val result = it.rootView.computeSystemWindowInsets(this,outRect)
                // the outcome of this check is not used
                if(result === this) {
                    outRect.isEmpty
                }
            }
            activity.window.decorView.let {
                val decorView = it as ViewGroup
                decorView.setOnHierarchyChangeListener(null)
            }
        }
    }

    /**
     * Removed children need no handling.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {

    }

}
