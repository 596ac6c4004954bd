/*
 * Handles clicks on the country step. Mode 0 opens the country picker sheet. Any other mode reads
 * the current answers from the fragment's view model and navigates based on the kind of country
 * stored there.
 */
package app.pritalio.ui2

import android.view.View
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import fr.pritadex.myairport.app_pritalio.model.RptnCountryOtherModel
import fr.pritadex.myairport.app_pritalio.ui.RptnCountryFragment
import app.pritalio.ui.RptnStep

class CountryClickListener(val fragment: RptnCountryFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                CountryPickerFragment().show(fragment.parentFragmentManager, "ParafeCountryPickerFragment")
            }
            else -> {
                val viewModel = fragment.viewModel
                // With no answers stored, or a country that is neither RptnCountryModel nor
                // RptnCountryOtherModel, the click does nothing.
                viewModel.answersLiveData.value?.let { answers ->
                    val country = answers.country
                    if (country is RptnCountryModel) {
                        viewModel.navigate(RptnStep.COUNTRY_TO_AGE)
                    } else if (country is RptnCountryOtherModel) {
                        viewModel.navigate(RptnStep.COUNTRY_TO_INELIGIBILITY)
                    }
                }
            }
        }
    }
}
