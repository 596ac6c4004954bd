package app.profile.listeners

import account.profile.UserInfoLoadCoroutine
import android.view.View
import app.booking.ui.CallbackDispatcher
import app.sybetor.SybeTorDialog
import app.profile.points.PatternValidator
import app.startup2.ErrorHandler
import coroutines.ViewModelScopes
import state.LoadingEvent
import text.StringUtils
import utils.ToastUtils
import validation.ValidationState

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
                SybeTorDialog().p(owner.childFragmentManager, "CountryPickerFragment")
            }
            1 -> owner.j()
            else -> {
                val viewModel = owner.profilePhoneViewModel
                val text = owner.phoneEditText.text
                // A null or blank field gives REQUIRED, a non-matching one gives INVALID; only a
                // matching number is stored and saved.
                if (text != null && !StringUtils.isBlank(text)) {
                    if (!PatternValidator.isValid(text)) {
                        viewModel.errorState.g(ValidationState.INVALID)
                    } else {
                        viewModel.errorState.g(ValidationState.VALID)
                        // Stored before the save starts, so onDismiss returns this number in
                        // "key_phone" even if the save later fails.
                        viewModel.pendingEmail = text.toString()
                        // Set before launching the save so the validate button shows loading while
                        // the request runs.
                        viewModel.saveState.g(LoadingEvent())
                        ToastUtils.launch(
                            ViewModelScopes.of(viewModel),
                            ErrorHandler(viewModel.saveState),
                            UserInfoLoadCoroutine(viewModel, null),
                            2,
                        )
                    }
                } else {
                    viewModel.errorState.g(ValidationState.REQUIRED)
                }
            }
        }
    }
}
