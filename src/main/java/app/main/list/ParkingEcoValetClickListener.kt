package app.main.list

import android.view.View
import app.booking.parking.AddToCartSubmitLambda
import app.coroutines.viewModelScope
import app.extensions.launchCatching
import app.startup2.ErrorHandler
import app.ui.hideKeyboard
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingEcoValetInformationFragment
import fr.pritadex.myairport.core.domain.model.booking.ParkingAdditionalInfo

/**
 * One listener serves three buttons, chosen by mode: 0 goes back, 1 validates and submits the
 * form, and any other value opens the learn-more sheet.
 */
class ParkingEcoValetClickListener(
    val fragment: ParkingEcoValetInformationFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                ParkingEcoValetInformationFragment.Companion
                fragment.activity?.hideKeyboard()
                fragment.navigateBack()
            }

            1 -> {
                ParkingEcoValetInformationFragment.Companion
                fragment.activity?.hideKeyboard()
                val viewModel = fragment.viewModel
                val firstEditable = fragment.plateNumberEditText.text
                val secondEditable = fragment.flightNumberEditText.text
                val parking = viewModel.selectedParking
                // With no selected parking, nothing is validated or submitted.
                if (parking != null) {
                    val validator = viewModel.patternValidator
                    // A blank plate posts REQUIRED rather than INVALID, so the field can show its
                    // empty-field message. The flag feeds the submit gate below.
                    val plateInvalid = if (firstEditable == null || firstEditable.isBlank()) {
                        viewModel.eventLiveData.value = ValidationState.REQUIRED
                        true
                    } else {
                        val isValid = validator.isValidPlate(firstEditable)
                        viewModel.eventLiveData.value =
                            if (isValid) ValidationState.VALID else ValidationState.INVALID
                        !isValid
                    }
                    // Both fields are checked before either result is used, so each field shows
                    // its own state even when the other has already failed.
                    val flightInvalid = if (secondEditable == null || secondEditable.isBlank()) {
                        viewModel.makeResultsLiveData().value = ValidationState.REQUIRED
                        true
                    } else {
                        // The flight number is only length-checked, from 1 to 10 characters. No
                        // pattern is applied to it.
                        val isValid = validator.isWithinLength(secondEditable, 1, 10)
                        viewModel.makeResultsLiveData().value =
                            if (isValid) ValidationState.VALID else ValidationState.INVALID
                        !isValid
                    }

                    // The cart call runs only when both fields pass. It runs in the view model
                    // scope, and failures go to the ErrorHandler bound to the loading LiveData.
                    if (!plateInvalid && !flightInvalid) {
                        val add = AddToCartSubmitLambda(
                            viewModel = viewModel,
                            parking = parking,
                            parkingAdditionalInfo = ParkingAdditionalInfo(
                                firstEditable.toString(),
                                secondEditable.toString()
                            ),
                            isFastTrack = true,
                            owner = fragment
                        )
                        viewModel.viewModelScope.launchCatching(
                            ErrorHandler(viewModel.makeLoadingLiveData()),
                            block = add
                        )
                    }
                }
            }

            else -> {
                ParkingEcoValetInformationFragment.Companion
                val dialog = ParkingEcoValetLearnMoreDialog()
                dialog.show(
                    fragment.parentFragmentManager,
                    "ParkingEcoValetLearnMoreFragment"
                )
            }
        }
    }
}
