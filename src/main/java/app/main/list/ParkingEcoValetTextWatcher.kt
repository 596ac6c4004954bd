/*
 * Revalidates a field after each edit. Mode 0 checks the plate pattern and writes to
 * eventLiveData; any other mode checks a length of 1 to 10 and writes to resultsLiveData.
 */
package app.main.list

import android.text.Editable
import android.text.TextWatcher
import app.validation.ValidationState
import app.profile.points.PatternValidator
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingEcoValetInformationFragment

class ParkingEcoValetTextWatcher(val fragment: ParkingEcoValetInformationFragment, val mode: Int) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
                // Unlike the submit click, this watcher never sets REQUIRED: blank text goes to
                // the validator, and only VALID or INVALID comes out. Each edit creates a new
                // PatternValidator.
                val isValid = PatternValidator().isValidPlate(editable)
                fragment.viewModel.eventLiveData.value =
                    if (isValid) ValidationState.VALID else ValidationState.INVALID
            }

            else -> {
                val isValid = PatternValidator().isValidLength(editable, 1, 10)
                fragment.viewModel.resultsLiveData.value =
                    if (isValid) ValidationState.VALID else ValidationState.INVALID
            }
        }
    }
}
