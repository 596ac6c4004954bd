/*
 * Handles clicks on the passport step. Mode 0 answers that the passport is biometric and mode 1
 * that it is not. Any other mode opens the passport how-to in a coroutine on the view model's
 * dispatcher.
 */
package app.pritalio.ui2

import android.view.View
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_pritalio.ui.RptnPassportFragment
import kotlinx.coroutines.launch

class PassportClickListener(val fragment: RptnPassportFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                fragment.viewModel.onPassportBiometricSelected(true)
            }
            1 -> {
                fragment.viewModel.onPassportBiometricSelected(false)
            }
            else -> {
                // Requires a context, so the click is ignored while the fragment is detached. The
                // launched work is cancelled with viewModelScope.
                fragment.context?.let { context ->
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        viewModel.onShowPassportHowtoSelected(context)
                    }
                }
            }
        }
    }
}
