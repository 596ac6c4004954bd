/*
 * Handles clicks on the eligibility screen. Mode 0 shares the card as an image, and any other mode
 * starts the learn-more action in a coroutine.
 */
package app.pritalio.ui2

import android.view.View
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_pritalio.ui.RptnEligibilityFragment
import kotlinx.coroutines.launch

class EligibilityClickListener(val fragment: RptnEligibilityFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.shareCardAsImage()
            }
            else -> {
                // Ignored when the fragment has no context. The coroutine runs in viewModelScope
                // on the view model's dispatcher, so it is cancelled when the view model is
                // cleared.
                fragment.context?.let { context ->
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        viewModel.onShowLearnMoreSelected(context)
                    }
                }
            }
        }
    }
}
