/*
 * Routes each click on the profile account details screen to one action, chosen by the integer id
 * fixed at construction. The actions are opening the birth-date picker, opening a country picker
 * whose result goes to setCountryPhone, validating and saving the edited profile, launching place
 * lookup, confirming account deletion, or deleting the address. The save path reads the form
 * fields from the activity and writes a ValidationState into several view-model state holders. It
 * saves only when every check passes and the built ItemSelection differs from initUserDetails: it
 * sets a LoadingEvent, then launches updateUserDetails in viewModelScope. Each launched coroutine
 * gets an ErrorHandler wrapping a view-model state holder.
 */
package app.profile.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import app.sybetor.SybeTorDialog
import app.model.CountryCode
import app.profile.model.ItemSelection
import app.startup2.ErrorHandler
import app.ui.DialogHelper
import displaymode.LoadingEvent
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
import java.util.regex.Pattern
import kotlinx.coroutines.launch

/**
 * One instance serves one button, and id picks the branch in onClick; ProfileAccountObserver
 * builds one with id 6 for the address delete icon, which lands in the else branch.
 */
class ProfileAccountClickListener(
    private val activity: ProfileAccountDetailsActivity,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                activity.datePicker.show(
                    activity.supportFragmentManager,
                    activity.datePicker.toString()
                )
            }
            1 -> {
                // The listener is registered before the dialog is shown, so a result posted under
                // "key_country_picker" reaches setCountryPhone; registering again for the same key
                // replaces the previous listener instead of adding one.
                activity.supportFragmentManager.setFragmentResultListener(
                    "key_country_picker",
                    activity,
                    { _, bundle ->
                        activity.setCountryPhone(bundle)
                    }
                )
                SybeTorDialog().show(
                    activity.supportFragmentManager,
                    "CountryPickerFragment"
                )
            }
            2 -> {
                val viewModel = activity.viewModel
                val selectedId = activity.genderButtonContainer.checkedButtonId
                // button_yet gives FEMALE and button_young gives MALE; any other checked id,
                // including no checked button, gives UNDEFINED.
                val countryCode = when (selectedId) {
                    R.id.button_yet -> CountryCode.FEMALE
                    R.id.button_young -> CountryCode.MALE
                    else -> CountryCode.UNDEFINED
                }
                val lastName = activity.lastNameEditText.text
                val firstName = activity.firstNameEditText.text
                val companyName = activity.companyNameEditText.text
                val phoneValue = activity.phoneEditText.text

                // These locals name the view-model holders by the field they receive here; each is
                // given VALID, INVALID or REQUIRED below.
                val lastNameError = viewModel.addressState
                val firstNameError = viewModel.phoneState
                val errorState = viewModel.loadingState
                val companyNameError = viewModel.deletionState
                val phoneValidation = viewModel.formState
                // Errors are accumulated instead of returning at the first failure, so one click
                // sets a state for every field and all problems show together.
                var hasErrors = false

                // A null or blank name yields REQUIRED; a non-blank name rejected by isValidName
                // yields INVALID.
                if (!lastName.isNullOrBlank()) {
                    if (viewModel.patternValidator.isValidName(lastName)) {
                        lastNameError.value = ValidationState.VALID
                    } else {
                        hasErrors = true
                        lastNameError.value = ValidationState.INVALID
                    }
                } else {
                    hasErrors = true
                    lastNameError.value = ValidationState.REQUIRED
                }

                if (!firstName.isNullOrBlank()) {
                    if (viewModel.patternValidator.isValidName(firstName)) {
                        firstNameError.value = ValidationState.VALID
                    } else {
                        hasErrors = true
                        firstNameError.value = ValidationState.INVALID
                    }
                } else {
                    hasErrors = true
                    firstNameError.value = ValidationState.REQUIRED
                }

                // The {1,256} quantifier bounds the company name to 1..256 characters from the
                // listed set; how a null or empty value is treated is decided by matchesPattern.
                val pattern = Pattern.compile("[a-zA-Z0-9-'. ]{1,256}")
                if (!viewModel.patternValidator.matchesPattern(companyName, pattern)) {
                    hasErrors = true
                    errorState.value = ValidationState.INVALID
                } else {
                    errorState.value = ValidationState.VALID
                }

                // The phone check's result is written to the holder named companyNameError
                // (deletionState).
                val isValidPhone = viewModel.patternValidator.isValidPhone(phoneValue)

                if (!isValidPhone) {
                    companyNameError.value = ValidationState.INVALID
                    hasErrors = true
                } else {
                    companyNameError.value = ValidationState.VALID
                }

                // Any failed check ends the click here without saving, leaving the states just set
                // in place for the observers.
                if (hasErrors) {
                    return
                }

                // The !! on lastName and firstName cannot throw here because both passed the blank
                // checks; email comes from initUserDetails, while country, birthDate and address
                // require userInfoState to hold a non-null value.
                val itemSelection = ItemSelection(
                    gender = countryCode,
                    lastName = lastName!!.toString(),
                    firstName = firstName!!.toString(),
                    email = viewModel.initUserDetails.email,
                    country = viewModel.userInfoState.value!!.country,
                    phone = phoneValue?.toString(),
                    birthDate = viewModel.userInfoState.value!!.birthDate,
                    companyName = companyName?.toString(),
                    address = viewModel.userInfoState.value!!.address,
                )

                // When the edited selection equals initUserDetails, nothing is emitted and no save
                // runs. Otherwise LoadingEvent is set first, so the save-button observer shows its
                // spinner before updateUserDetails starts.
                if (itemSelection != viewModel.initUserDetails) {
                    phoneValidation.value = LoadingEvent()
                    viewModel.viewModelScope.launch(ErrorHandler(phoneValidation)) {
                        viewModel.updateUserDetails(itemSelection)
                    }
                }
            }
            // Ids 3 and 4 run the same launchPlaces call with the same ErrorHandler.
            3 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(ErrorHandler(viewModel.emailErrorState)) {
                    viewModel.launchPlaces(activity)
                }
            }
            4 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(ErrorHandler(viewModel.emailErrorState)) {
                    viewModel.launchPlaces(activity)
                }
            }
            5 -> {
                // Deletion proceeds only through activity::onProfileDeletionValidated, passed as
                // the dialog's confirm callback.
                DialogHelper.showMessageDialog(
                    activity,
                    R.string.profile_account_deletion_title,
                    R.string.profile_account_deletion_message,
                    activity::onProfileDeletionValidated
                )
            }
            else -> {
                // Covers id 6, the address card's delete icon, and any id not matched above.
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(ErrorHandler(viewModel.emailErrorState)) {
                    viewModel.deleteAddress()
                }
            }
        }
    }
}
