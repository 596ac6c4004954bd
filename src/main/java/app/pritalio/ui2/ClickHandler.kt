/*
 * One listener class serves several buttons. Kinds 0 and 1 report true or false age sufficiency to
 * the age fragment's view model, and any other kind calls the country picker's action, so owner
 * must match the kind or the cast throws.
 */
package app.pritalio.ui2

import android.view.View
import androidx.fragment.app.Fragment
import fr.pritadex.myairport.app_pritalio.ui.RptnAgeFragment

class ClickHandler(
    val owner: Fragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(owner as RptnAgeFragment) {
                    viewModel.onAgeSufficiencyChanged(true)
                }
            }

            1 -> {
                with(owner as RptnAgeFragment) {
                    viewModel.onAgeSufficiencyChanged(false)
                }
            }

            else -> {
                with(owner as CountryPickerFragment) {
                    onActionClicked()
                }
            }
        }
    }
}
