/*
 * Used as a (String) -> Unit, it writes each received value into one of the panel activity's three
 * text views: field 0 the first, 1 the second, and any other value the third.
 */
package app.developer

import fr.pritadex.myairport.app_main.developer.ui.DeveloperPanelActivity

class DeveloperPanelTextSetter(
        private val activity: DeveloperPanelActivity,
        private val field: Int
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        fun setText(text: String) {
            when (field) {
                0 -> activity.firstTextView.text = text
                1 -> activity.secondTextView.text = text
                else -> activity.thirdTextView.text = text
            }
        }

        setText(newValue)
    }
}
