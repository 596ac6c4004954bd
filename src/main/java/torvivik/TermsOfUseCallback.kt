package torvivik

import displaymode.DisplayMode
import fr.pritadex.myairport.terms.ui.TermsOfUseActivity

// [action] selects how an observed value is applied to the terms screen.
class TermsOfUseCallback(
    private val activity: TermsOfUseActivity,
    private val action: Int
) : (Any?) -> Unit {

    /**
     * The value must fit the action: DisplayMode for 0, Int for 1, a String URL otherwise; a
     * mismatch throws.
     */
    override fun invoke(stateDesc: Any?) {
        when (action) {
            0 -> activity.displayModeContainer.setDisplayMode(stateDesc as DisplayMode)
            1 -> activity.setHeaderTitle(stateDesc as Int)
            else -> activity.webView.loadUrl(stateDesc as String)
        }
    }
}
