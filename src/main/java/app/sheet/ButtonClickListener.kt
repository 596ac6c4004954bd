package app.sheet

import android.view.View

/**
 * type is set by ScreenFragment: 0 header back, 1 footer view, 2 top button.
 */
class ButtonClickListener(
    val owner: ScreenFragment,
    val type: Int
) : View.OnClickListener {

    // Types 0 and 1 are the back buttons; any other type is the top button
    override fun onClick(view: View) {
        when (type) {
            0 -> owner.onBackClick()
            1 -> owner.onBackClick()
            else -> owner.onScreenShown()
        }
    }
}
