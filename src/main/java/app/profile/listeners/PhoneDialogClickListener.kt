package app.profile.listeners

import account.profile.UserInfoLoadCoroutine
import android.view.View
import app.booking.ui.CallbackDispatcher
import app.sybetor.SybeTorDialog
import app.profile.points.PatternValidator
import app.startup2.ErrorHandler
import coroutines.ViewModelScopes
import displaymode.LoadingEvent
import app.text.StringUtils
import utils.ToastUtils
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
                // A null or blank field gives REQUIRED, a non-matching one gives INVALID; only a
                // matching number is stored and saved.
                if (text != null && !StringUtils.isBlank(text)) {
                    if (!PatternValidator.isValid(text)) {
                        viewModel.errorState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.errorState.setValue(ValidationState.VALID)
                        // Stored before the save starts, so onDismiss returns this number in
                        // "key_phone" even if the save later fails.
                        viewModel.pendingEmail = text.toString()
                        // Set before launching the save so the validate button shows loading while
                        // the request runs.
                        viewModel.saveState.setValue(LoadingEvent())
                        ToastUtils.launch(
                            ViewModelScopes.of(viewModel),
                            ErrorHandler(viewModel.saveState),
                            UserInfoLoadCoroutine(viewModel, null),
                            2,
                        )
                    }
                } else {
                    viewModel.errorState.setValue(ValidationState.REQUIRED)
                }
            }
        }
    }
}
