/*
 * Renders LiveData values on the eco valet information screen, with the constructor's mode
 * choosing how to read the value. Mode 0 takes a DisplayMode for the loading container and error
 * dialog. Modes 1 to 3 take a ValidationState for one input layout. Any other mode takes a
 * nullable string for the title. invoke casts the value without checks, so each instance must
 * observe data of the type its mode expects, or it throws ClassCastException.
 */
package app.main.list

import fr.pritadex.myairport.R

import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import dialog.ErrorDialog
import app.sheet.ErrorSheetFragment
import app.ui.TextViewUtils
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingEcoValetInformationFragment

class ParkingEcoValetObserver(val fragment: ParkingEcoValetInformationFragment, val mode: Int) :
    (Any?) -> Unit {

    /**
     * The mode picks the layout and the message. Mode 1 uses the first layout with the empty-plate
     * text, mode 2 the second layout with the empty-flight text, and any other mode, 3 in
     * practice, the second layout with the length text. The state and the message go together to
     * TextViewUtils.
     */
    private fun showFieldError(validationState: ValidationState) {
        when (mode) {
            1 -> TextViewUtils.setErrorStatus(
                fragment.firstInputLayout,
                validationState,
                fragment.getString(R.string.booking_parking_additional_information_license_plate_empty_error)
            )

            2 -> TextViewUtils.setErrorStatus(
                fragment.secondInputLayout,
                validationState,
                fragment.getString(R.string.booking_parking_additional_information_flight_number_empty_error)
            )

            else -> TextViewUtils.setErrorStatus(
                fragment.secondInputLayout,
                validationState,
                fragment.getString(R.string.booking_parking_additional_information_flight_number_length_error)
            )
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val displayMode = p1 as DisplayMode
                with(ParkingEcoValetInformationFragment.Companion) {
                    // Loading and clear-error states go straight to the container.
                    when (displayMode) {
                        is LoadingEvent -> fragment.displayModeContainer.displayMode =
                            displayMode

                        is ClearErrorEvent -> fragment.displayModeContainer.displayMode =
                            displayMode

                        else -> {
                            // Any other display mode first resets the container with an empty
                            // ClearErrorEvent, then reports the error in a dialog instead.
                            fragment.displayModeContainer.displayMode = ClearErrorEvent(null)
                            with(ErrorSheetFragment.Companion) {
                                val errorMessage =
                                    fragment.getString((displayMode as? CloseScreenEvent)?.messageResId ?: R.string.error)
                                val dialog = ErrorDialog.newInstance(errorMessage)
                                dialog.show(
                                    fragment.parentFragmentManager,
                                    "DefaultErrorDialogFragment"
                                )
                            }
                        }
                    }
                }
            }

            // Modes 1 to 3 share one path; the mode given to the constructor, not the value,
            // decides which field changes.
            1 -> showFieldError(p1 as ValidationState)

            2 -> showFieldError(p1 as ValidationState)

            3 -> showFieldError(p1 as ValidationState)

            else -> {
                // Modes above 3, or negative modes, read the value as a nullable title string.
                val errorMessage = p1 as String?
                with(ParkingEcoValetInformationFragment.Companion) {
                    // Null, empty or whitespace-only text falls back to the generic
                    // an_error_occurred title.
                    if (errorMessage != null && !errorMessage.isBlank()) {
                        fragment.setTitleText(errorMessage)
                    } else {
                        fragment.setTitleRes(R.string.an_error_occurred)
                    }
                }
            }
        }
    }
}
