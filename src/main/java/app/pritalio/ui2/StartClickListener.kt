/*
 * Handles clicks on the start screen. Mode 0 begins a new questionnaire, and any other mode opens
 * the how-to in a coroutine.
 */
package app.pritalio.ui2

import android.view.View
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_pritalio.model.RptnAnswersModel
import fr.pritadex.myairport.app_pritalio.ui.RptnStartFragment
import kotlinx.coroutines.launch
import app.pritalio.ui.RptnStep

class StartClickListener(val fragment: RptnStartFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val viewModel = fragment.viewModel
                // A fresh RptnAnswersModel replaces any answers from an earlier run before moving
                // to the passport step, so later steps start from empty answers.
                viewModel.answersLiveData.setValue(RptnAnswersModel())
                viewModel.navigate(RptnStep.START_TO_PASSPORT)
            }
            else -> {
                // Ignored without a context. The how-to call runs in viewModelScope on the view
                // model's dispatcher.
                fragment.context?.let { context ->
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(viewModel.dispatcher) {
                        viewModel.onShowRptnHowtoSelected(context)
                    }
                }
            }
        }
    }
}
