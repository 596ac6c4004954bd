/*
 * Handles a tap on a country row. It records the country on the picker, writes it into the shared
 * answers and clears the age answer, then dismisses the picker, which makes the picker send its
 * fragment result.
 */
package app.pritalio.ui2

import android.view.View
import app.callback.ItemCallback
import rptnmodel.RptnCountry

class CountrySelectCallback(val fragment: CountryPickerFragment) : ItemCallback<RptnCountry>() {
    override fun onItemClick(view: View, item: RptnCountry) {
        fragment.selectedCountry = item
        val viewModel = fragment.viewModel
        // With no answers stored, the value is set to null while the picker still closes with the
        // country selected.
        viewModel.answersLiveData.setValue(viewModel.answersLiveData.value?.also { answers ->
            answers.country = item
            answers.isAgeSufficient = null
        })
        fragment.dismiss()
    }
}
