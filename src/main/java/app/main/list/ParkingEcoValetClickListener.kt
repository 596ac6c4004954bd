/*
 * Handles the button clicks on the eco valet information screen, and the constructor's mode picks
 * the action. Mode 0 hides the keyboard and goes back. Mode 1 validates the two input fields and,
 * if both pass, adds the selected parking to the cart. Any other mode opens the learn-more sheet.
 * The validation states go to the view model's eventLiveData (first field) and resultsLiveData
 * (second field), which ParkingEcoValetTextWatcher also sets while the user types.
 */
package app.main.list

import android.view.View
import app.booking.parking.AddToCartSubmitLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.startup2.ErrorHandler
import app.ui.DialogHelper
import app.validation.ValidationState
import app.profile.points.PatternValidator
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingEcoValetInformationFragment
import fr.pritadex.myairport.core.domain.model.booking.ParkingAdditionalInfo

class ParkingEcoValetClickListener(
    val fragment: ParkingEcoValetInformationFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                ParkingEcoValetInformationFragment.Companion
                // activity is null once the fragment is detached, and then the keyboard step is
                // skipped.
                fragment.activity?.let { DialogHelper.hideKeyboard(it) }
                fragment.navigateBack()
            }

            1 -> {
                ParkingEcoValetInformationFragment.Companion
                fragment.activity?.let { DialogHelper.hideKeyboard(it) }
                val viewModel = fragment.viewModel
                // An Editable from either field may be null, and the checks below treat null like
                // a blank field.
                val firstEditable = fragment.firstInputEditText.text
                val secondEditable = fragment.secondInputEditText.text
                val parking = viewModel.selectedParking
                // With no selected parking, nothing is validated or submitted; only the keyboard
                // is hidden.
                if (parking != null) {
                    val validator = PatternValidator()
                    // A blank or null value gives REQUIRED; otherwise the plate pattern decides
                    // VALID or INVALID. The flag is true when the field fails.
                    val plateInvalid = if (firstEditable == null || firstEditable.isBlank()) {
                        viewModel.eventLiveData.value = ValidationState.REQUIRED
                        true
                    } else {
                        val isValid = validator.isValidPlate(firstEditable)
                        viewModel.eventLiveData.value =
                            if (isValid) ValidationState.VALID else ValidationState.INVALID
                        !isValid
                    }
                    // This check runs even when the plate failed, so one click shows the state of
                    // both fields. For example, an empty plate with "AF123" as the second value
                    // sets REQUIRED on eventLiveData and the validator's verdict on
                    // resultsLiveData, and nothing is submitted.
                    val flightInvalid = if (secondEditable == null || secondEditable.isBlank()) {
                        viewModel.resultsLiveData.value = ValidationState.REQUIRED
                        true
                    } else {
                        val isValid = validator.isValidLength(secondEditable, 1, 10)
                        viewModel.resultsLiveData.value =
                            if (isValid) ValidationState.VALID else ValidationState.INVALID
                        !isValid
                    }

                    // Submission needs both flags false; ParkingAdditionalInfo gets the text of
                    // both fields as strings, plate first.
                    if (!plateInvalid && !flightInvalid) {
                        val add = AddToCartSubmitLambda(
                            viewModel,
                            parking,
                            ParkingAdditionalInfo(
                                firstEditable.toString(),
                                secondEditable.toString()
                            ),
                            true,
                            fragment
                        )
                        // The coroutine belongs to the view model's scope, so it is cancelled with
                        // the view model rather than with the view; an ErrorHandler built on
                        // loadingLiveData is added to its context.
                        viewModel.viewModelScope.launch(
                            ErrorHandler(viewModel.loadingLiveData)
                        ) { add.invoke() }
                    }
                }
            }

            else -> {
                ParkingEcoValetInformationFragment.Companion
                // Any mode other than 0 or 1 ends here; the sheet is shown on the parent fragment
                // manager under a fixed tag.
                val dialog = ParkingEcoValetLearnMoreDialog()
                dialog.show(
                    fragment.parentFragmentManager,
                    "ParkingEcoValetLearnMoreFragment"
                )
            }
        }
    }
}
