/*
 * Handles clicks from the phone sheet's three controls, choosing the branch by the action number
 * the sheet passes in. The country-picker branch registers a result listener on the sheet's child
 * fragment manager before it shows the picker. The save branch checks the typed number and
 * publishes a validation state on the view model. Only a valid number is stored before the save
 * coroutine starts in the view model's scope.
 */
package app.profile.listeners

import account.profile.selectCountryPhoneCoroutine
import account.profile.userInfoLoadCoroutine
import app.booking.ui.CallbackDispatcher
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import kotlinx.coroutines.launch
import android.view.View
import app.sybetor.SybeTorDialog
import app.startup2.ErrorHandler
import displaymode.LoadingEvent
import app.text.StringUtils
import app.validation.ValidationState

// action 0 opens the country picker, 1 closes the dialog, any other value validates and saves the phone number
class PhoneDialogClickListener(owner: ProfilePhoneDialogFragment, action: Int) : View.OnClickListener {
    val owner: ProfilePhoneDialogFragment
    val action: Int

    init {
        this.owner = owner
        this.action = action
    }

    public override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The listener is registered before the picker is shown, so a result posted under
                // this key has a receiver; the owner bounds its lifecycle.
                owner.childFragmentManager.setFragmentResultListener(
                    "key_country_picker",
                    owner,
                    CallbackDispatcher(owner, 9),
                )
                SybeTorDialog().show(owner.childFragmentManager, "CountryPickerFragment")
            }
            1 -> owner.dismiss()
            else -> {
                val viewModel = owner.profilePhoneViewModel
                val text = owner.phoneEditText.text
                // A null or blank field gives REQUIRED; for example, "   " never reaches the
                // pattern check.
                if (text != null && !StringUtils.isBlank(text)) {
                    if (!viewModel.patternValidator.isValidInput(text)) {
                        viewModel.errorState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.errorState.setValue(ValidationState.VALID)
                        // This is stored before the save starts because the sheet's onDismiss
                        // reads this field to return the number.
                        viewModel.pendingEmail = text.toString()
                        // LoadingEvent is posted before the coroutine launches, so the sheet's
                        // saveState observer restyles the validate button first.
                        viewModel.saveState.setValue(LoadingEvent())
                        viewModel.viewModelScope.launch(ErrorHandler(viewModel.saveState)) { userInfoLoadCoroutine(viewModel) }
                    }
                } else {
                    viewModel.errorState.setValue(ValidationState.REQUIRED)
                }
            }
        }
    }
}
