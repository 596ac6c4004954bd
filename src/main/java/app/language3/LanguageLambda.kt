/*
 * One callback serves the language activity in two ways chosen by kind: kind 0 applies a display
 * mode to its container, and any other kind submits an item list to its adapter.
 */
package app.language3

import fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity
import displaymode.DisplayMode

class LanguageLambda(
    @JvmField val languageActivity: LanguageActivity,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // A null input fails the non-null assertion.
                val mode = (input as DisplayMode?)!!
                languageActivity.displayModeContainer.setDisplayMode(mode)
            }
            else -> {
                val items = (input as List<Any>?)!!
                languageActivity.adapter.submitItems(items, true)
            }
        }
    }
}
