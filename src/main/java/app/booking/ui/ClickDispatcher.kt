/*
 * Routes clicks from many booking, profile, points and point-of-interest screens through one
 * View.OnClickListener. The action code given at construction picks a branch in onClick, which
 * casts target to the type that branch expects. The branch then closes a dialog, navigates, or
 * reads form fields and passes them to the screen's view model. Creators must pair target and
 * action correctly, or the cast throws ClassCastException. Form branches first write
 * ValidationState values to view-model LiveData, and start a coroutine in viewModelScope only once
 * every check has passed.
 */
package app.booking.ui

import account.profile.CreateAccountEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.poi.model.PoiBookmarkItemModel as BookmarkModel
import app.bookmarks3.PoiBookmarkViewHolder
import app.callback.ItemCallback
import app.booking.handlers.PhoneNumberViewHolder as CountryViewHolder
import app.booking.handlers.FooterViewHolder as TermsOfSalesViewHolder
import app.sybetor.SybeTorDialog
import app.coroutines.LiveDataExceptionHandler
import displaymode.ClearErrorEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingResultsFragment
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartEmptyFragment
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import fr.pritadex.myairport.app_main.home.ui.HomeFragment
import fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordSuccessFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordConfirmationFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileSolicitationsActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdateEmailActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdatePasswordActivity
import fr.pritadex.myairport.app_main.profile.biometric.ui.BiometricManagementActivity
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelConversionFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelSuccessFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueConversionFragment
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import kotlinx.coroutines.launch
import app.navigation.DocumentRequest
import app.navigation.NavigationUtils2
import app.navigation.ProfileHomeRoute
import app.navigation.ProfileLoginRoute
import app.main.list.ParkingEcoValetLearnMoreDialog
import app.main.list.ParkingRatingSortDialog
import app.main.list.ParkingSortDialogFragment
import app.syronor.bookmarks.model.PoiItem
import app.poi.ui.BaseSearchFragment
import app.poi.ui.PoiItemHolder
import app.ui.DialogHelper as KeyboardUtils
import app.validation.ValidationState

/**
 * Shared click listener: [action] selects which screen [target] is and what the click does.
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {

    /**
     * The clicked view is never read, so the outcome depends only on action and target, and one
     * instance can serve any view of its screen.
     */
    override fun onClick(view: View) {
        // Codes 0 to 28 have their own branches. Every other value, negative ones included, runs
        // the final branch, whose cast fails unless target has that branch's fragment type.
        when (action) {
            0 -> {
                // Hands the click straight to the booking view model without reading anything from
                // the screen.
                val fragment = target as BookingFragment
                fragment.viewModel.onButtonClick()
            }
            1 -> {
                // Codes 1, 2, 4, 5 and 10 only call dismiss on the dialog that owns the button.
                val dialog = target as BookingTerminalSheet
                dialog.dismiss()
            }
            2 -> {
                val dialog = target as ParkingSortDialogFragment
                dialog.dismiss()
            }
            3 -> {
                // Submission is left to the view model, and no field is read here.
                val fragment = target as ParkingResultsFragment
                fragment.viewModel.submitBooking()
            }
            4 -> {
                val dialog = target as ParkingRatingSortDialog
                dialog.dismiss()
            }
            5 -> {
                val dialog = target as ParkingEcoValetLearnMoreDialog
                dialog.dismiss()
            }
            6 -> {
                val fragment = target as ShoppingCartEmptyFragment
                // Finishes the whole hosting activity rather than only removing the empty-cart
                // fragment.
                fragment.requireActivity().finish()
            }
            7 -> {
                val holder = target as TermsOfSalesViewHolder
                // The fragment is reached through the footer listener. Its activity is null while
                // that fragment is detached, and the click then does nothing.
                val activity = holder.onFooterListener.fragment.activity
                if (activity != null) {
                    // Asks the shared navigation helper for the terms-of-sales document with the
                    // "READ" mode string.
                    NavigationUtils2.navigate(DocumentRequest("TERMS_OF_SALES", "READ"), activity)
                }
            }
            8 -> {
                val fragment = target as ShoppingCartSummaryFragment
                // Skips cart validation when the fragment is no longer attached to an activity.
                if (fragment.activity != null) {
                    val viewModel = fragment.viewModel
                    // validateCart runs in viewModelScope, so it is tied to the view model's
                    // lifetime rather than to the fragment's view.
                    viewModel.viewModelScope.launch { viewModel.validateCart() }
                }
            }
            9 -> {
                val holder = target as CountryViewHolder
                val fragment = holder.phoneListener.fragment
                // The result listener is registered before the picker is shown, so a result posted
                // under key_country_picker reaches CallbackDispatcher with code 4. Binding it to
                // viewLifecycleOwner drops it when the fragment's view is destroyed, and a second
                // registration replaces the earlier listener for that key.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "key_country_picker",
                    fragment.viewLifecycleOwner,
                    CallbackDispatcher(fragment, 4)
                )
                // The picker is shown on the same parent fragment manager that holds the result
                // listener, so sender and receiver share one manager.
                SybeTorDialog().show(fragment.parentFragmentManager, "CountryPickerFragment")
            }
            10 -> {
                val dialog = target as SybeTorDialog
                dialog.dismiss()
            }
            11 -> {
                val fragment = target as HomeFragment
                val activity = fragment.activity
                // Profile home is opened only while the fragment still has an activity.
                if (activity != null) {
                    NavigationUtils2.navigate(ProfileHomeRoute(), activity)
                }
            }
            12 -> {
                val activity = target as ServerDownActivity
                // A paused screen sends the user home instead of retrying. Otherwise
                // setBackEnabled(false) is called before retry, so the back setting is already
                // changed when the retry starts.
                if (activity.paused) {
                    NavigationUtils2.goToHome(activity)
                } else {
                    activity.setBackEnabled(false)
                    activity.retry()
                }
            }
            13 -> {
                val fragment = target as BaseSearchFragment
                fragment.viewModel.clearSearch()
            }
            14 -> {
                val holder = target as PoiItemHolder
                // The holder's item may be unset, and a null item ignores the click. A non-null
                // item is passed with the holder's itemView, and the callback cast throws if the
                // callback is not an ItemCallback.
                val item = holder.item as PoiItem?
                if (item != null) {
                    (holder.callback as ItemCallback).onItemClick(holder.itemView, item)
                }
            }
            15 -> {
                val fragment = target as RoadmapPoiResultsFragment
                val viewModel = fragment.viewModel
                // The page index is reset before the launch, so it already reads 1 when
                // loadResults starts.
                viewModel.pageIndex = 1
                // The exception handler is built from the same uiState LiveData the view model
                // exposes to the screen.
                viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState())) {
                    viewModel.loadResults()
                }
            }
            16 -> {
                val fragment = target as ProfileCreateAccountPasswordFragment
                val viewModel = fragment.viewModel
                val password = fragment.passwordEditText.text
                val confirmation = fragment.passwordConfirmationEditText.text
                // Cleared only when the password passes validation
                var hasError = true
                // Three-way password check: blank gives REQUIRED, a pattern failure gives INVALID,
                // and only a valid password is stored in stateHolder and clears hasError.
                if (!password.isNullOrBlank()) {
                    if (!viewModel.patternValidator.isValidPassword(password)) {
                        viewModel.passwordState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.passwordState.setValue(ValidationState.VALID)
                        viewModel.stateHolder.password = password.toString()
                        hasError = false
                    }
                } else {
                    viewModel.passwordState.setValue(ValidationState.REQUIRED)
                }
                // The confirmation is INVALID only when both fields are filled and differ. With a
                // blank password, any filled confirmation is marked VALID, but hasError is still
                // true, so no event is emitted.
                if (!confirmation.isNullOrBlank()) {
                    if (!password.isNullOrBlank() && !confirmation.isBlank()
                        && confirmation.toString() != password.toString()
                    ) {
                        viewModel.biometricEvents.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.biometricEvents.setValue(ValidationState.VALID)
                        // Example: if password and confirmation are the same text and the
                        // validator accepts it, both states become VALID, then NEWS is emitted and
                        // a ClearErrorEvent goes to loadingState. If the validator rejects it,
                        // both states are still set but nothing follows.
                        if (!hasError) {
                            viewModel.emitEvent(CreateAccountEvent.NEWS)
                            viewModel.loadingState.setValue(ClearErrorEvent(null))
                        }
                    }
                } else {
                    viewModel.biometricEvents.setValue(ValidationState.REQUIRED)
                }
            }
            17 -> {
                val fragment = target as ProfileCreatePasswordFragment
                val activity = fragment.activity
                if (activity != null) {
                    // The keyboard is hidden before validation, and only when an activity is
                    // attached.
                    KeyboardUtils.hideKeyboard(activity)
                }
                val viewModel = fragment.viewModel
                val password = fragment.passwordEditText.text
                val confirmation = fragment.passwordConfirmationEditText.text
                // Cleared only when the password passes validation
                var hasError = true
                // Uses the same three-way check as code 16, but results go to confirmErrorState
                // and a valid password is stored in userCreatePasswordModel.
                if (!password.isNullOrBlank()) {
                    if (!viewModel.patternValidator.isValidPassword(password)) {
                        viewModel.confirmErrorState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.confirmErrorState.setValue(ValidationState.VALID)
                        viewModel.userCreatePasswordModel.password = password.toString()
                        hasError = false
                    }
                } else {
                    viewModel.confirmErrorState.setValue(ValidationState.REQUIRED)
                }
                if (!confirmation.isNullOrBlank()) {
                    // Unlike code 16, the confirmation is compared even when the password is
                    // blank, so a filled confirmation checked against an empty password is
                    // INVALID.
                    if (confirmation.toString() != password.toString()) {
                        viewModel.submitState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.submitState.setValue(ValidationState.VALID)
                        // Overwrites the stored password with the confirmation. The two are equal
                        // at this point.
                        viewModel.userCreatePasswordModel.password = confirmation.toString()
                        if (!hasError) {
                            val model = viewModel.userCreatePasswordModel
                            // userId and code must already be set on the model. A null in either
                            // throws NullPointerException here, before the loading event is
                            // posted.
                            val userCreatePassword = UserCreatePassword(model.userId!!, model.code!!, model.password!!)
                            // The loading event goes to passwordErrorState before launching, and
                            // the same LiveData backs the handler for createPassword.
                            viewModel.passwordErrorState.setValue(LoadingEvent())
                            viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.passwordErrorState)) {
                                viewModel.createPassword(userCreatePassword)
                            }
                        }
                    }
                } else {
                    viewModel.submitState.setValue(ValidationState.REQUIRED)
                }
            }
            18 -> {
                val fragment = target as ProfileCreatePasswordSuccessFragment
                val context = fragment.context
                if (context != null) {
                    // Opens the login route built with argument 3, but only while the fragment
                    // still has a context.
                    NavigationUtils2.navigate(ProfileLoginRoute(3), context)
                }
            }
            19 -> {
                val fragment = target as ProfileForgottenPasswordConfirmationFragment
                // Only restyles the toolbar title, and no navigation happens on this click.
                fragment.styleToolbarTitle()
            }
            20 -> {
                val fragment = target as ProfileForgottenPasswordFragment
                val viewModel = fragment.viewModel
                // The e-mail text is read at click time and passed to resetPassword with no local
                // check.
                val email = fragment.emailEditText.text
                viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState)) {
                    viewModel.resetPassword(email)
                }
            }
            21 -> {
                val activity = target as ProfileSolicitationsActivity
                val viewModel = activity.viewModel
                // All five switch states are copied into booleans at click time, so toggles made
                // while the update runs do not change the values sent.
                val email = activity.emailSwitch.isChecked
                val sms = activity.smsSwitch.isChecked
                val notification = activity.notificationSwitch.isChecked
                val whatsApp = activity.whatsAppSwitch.isChecked
                val partner = activity.partnerSwitch.isChecked
                viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState())) {
                    // The activity itself is also handed to updateSolicitations.
                    viewModel.updateSolicitations(activity, email, sms, notification, whatsApp, partner)
                }
            }
            22 -> {
                val activity = target as ProfileUpdateEmailActivity
                val viewModel = activity.viewModel
                val email = activity.emailEditText.text
                val emailConfirmation = activity.emailConfirmationEditText.text
                val password = activity.passwordEditText.text
                val model = viewModel.updateEmailModel
                // emailError records a missing or invalid e-mail, so the confirmation branch can
                // fold it into hasError.
                var emailError = false
                // Cleared only when the confirmation matches and the e-mail is valid
                var hasError = true
                if (!email.isNullOrBlank()) {
                    if (viewModel.validator.isValidEmail(email)) {
                        viewModel.emailState.setValue(ValidationState.VALID)
                        model.email = email.toString()
                    } else {
                        viewModel.emailState.setValue(ValidationState.INVALID)
                        emailError = true
                    }
                } else {
                    viewModel.emailState.setValue(ValidationState.REQUIRED)
                    emailError = true
                }
                if (!emailConfirmation.isNullOrBlank()) {
                    // The confirmation is INVALID only when both fields are filled and differ.
                    // With a blank e-mail, a filled confirmation is marked VALID, yet emailError
                    // keeps hasError true.
                    if (!email.isNullOrBlank() && !emailConfirmation.isBlank()
                        && emailConfirmation.toString() != email.toString()
                    ) {
                        viewModel.emailConfirmationState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.emailConfirmationState.setValue(ValidationState.VALID)
                        model.emailConfirmation = emailConfirmation.toString()
                        hasError = emailError
                    }
                } else {
                    viewModel.emailConfirmationState.setValue(ValidationState.REQUIRED)
                }
                // The password is only checked for presence, and this branch decides whether the
                // update is sent.
                if (!password.isNullOrBlank()) {
                    viewModel.passwordState.setValue(ValidationState.VALID)
                    model.password = password.toString()
                    if (!hasError) {
                        // model.email is set only in the valid-email branch, which hasError being
                        // false implies, and model.password was just set, so both !! hold whenever
                        // this line runs.
                        val userUpdateEmail = UserUpdateEmail(model.email!!, model.password!!)
                        viewModel.uiState.setValue(LoadingEvent())
                        viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState)) {
                            viewModel.updateEmail(userUpdateEmail)
                        }
                    }
                } else {
                    viewModel.passwordState.setValue(ValidationState.REQUIRED)
                }
            }
            23 -> {
                val activity = target as ProfileUpdatePasswordActivity
                // The keyboard is hidden first, with no null check, because target is the activity
                // itself.
                KeyboardUtils.hideKeyboard(activity)
                val viewModel = activity.viewModel
                val oldPassword = activity.oldPasswordEditText.text
                val password = activity.passwordEditText.text
                val confirmation = activity.passwordConfirmationEditText.text
                val model = viewModel.updatePasswordModel
                // oldPasswordMissing lets a valid new password still leave hasError true when the
                // old password is blank.
                var oldPasswordMissing = false
                // Cleared only when the new password is valid and the old one is present
                var hasError = true
                if (!oldPassword.isNullOrBlank()) {
                    viewModel.oldPasswordState.setValue(ValidationState.VALID)
                    model.oldPassword = oldPassword.toString()
                } else {
                    viewModel.oldPasswordState.setValue(ValidationState.REQUIRED)
                    oldPasswordMissing = true
                }
                if (!password.isNullOrBlank()) {
                    if (!viewModel.validator.isValidPassword(password)) {
                        viewModel.passwordState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.passwordState.setValue(ValidationState.VALID)
                        model.newPassword = password.toString()
                        // Example: a blank old password plus a valid new one gives hasError true,
                        // so nothing is sent even if the confirmation matches.
                        hasError = oldPasswordMissing
                    }
                } else {
                    viewModel.passwordState.setValue(ValidationState.REQUIRED)
                }
                if (!confirmation.isNullOrBlank()) {
                    // As in code 17, the confirmation is compared even when the new password is
                    // blank.
                    if (confirmation.toString() != password.toString()) {
                        viewModel.passwordConfirmationState.setValue(ValidationState.INVALID)
                    } else {
                        viewModel.passwordConfirmationState.setValue(ValidationState.VALID)
                        model.newPassword = confirmation.toString()
                        if (!hasError) {
                            // oldPassword is stored only when it is present, and hasError being
                            // false implies it was, while newPassword was set just above, so both
                            // !! hold here.
                            val userUpdatePassword = UserUpdatePassword(model.oldPassword!!, model.newPassword!!)
                            // updateState receives the loading event and also backs the exception
                            // handler for updatePassword.
                            viewModel.updateState.setValue(LoadingEvent())
                            viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.updateState)) {
                                viewModel.updatePassword(userUpdatePassword)
                            }
                        }
                    }
                } else {
                    viewModel.passwordConfirmationState.setValue(ValidationState.REQUIRED)
                }
            }
            24 -> {
                val activity = target as BiometricManagementActivity
                val viewModel = activity.viewModel
                // Settings are reloaded with a plain launch, without a LiveData-backed handler.
                viewModel.viewModelScope.launch { viewModel.loadSettings() }
            }
            25 -> {
                val holder = target as PoiBookmarkViewHolder
                // A null item ignores the click. A non-null item must also be a PoiBookmarkModel,
                // or the next cast throws ClassCastException.
                val item = holder.item as BookmarkModel?
                if (item != null) {
                    val model = item as PoiBookmarkModel
                    // The view model comes from the activity reached through the holder's
                    // listener, not from the holder.
                    val viewModel = holder.listener.activity.viewModel
                    val id = model.id
                    // The id is read before the launch, and the loading event goes to the same
                    // uiState that backs the handler for deleteBookmark.
                    viewModel.uiState().setValue(LoadingEvent())
                    viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState())) {
                        viewModel.deleteBookmark(id)
                    }
                }
            }
            26 -> {
                val activity = target as ProfileHomeActivity
                val viewModel = activity.viewModel
                // Logout uses the view model's own exceptionHandler instead of a
                // LiveDataExceptionHandler, and it receives the activity.
                viewModel.viewModelScope.launch(viewModel.exceptionHandler) { viewModel.logout(activity) }
            }
            27 -> {
                val fragment = target as PointConversionAccorHotelConversionFragment
                val viewModel = fragment.viewModel
                // The wheel's selected text must be a decimal integer. Otherwise Integer.parseInt
                // throws NumberFormatException before any state is set.
                val points = Integer.parseInt(fragment.pointsWheelView.selectedItem)
                viewModel.uiState().setValue(LoadingEvent())
                val accountNumber = viewModel.accountNumber
                // The conversion is launched only when an account number is present. The loading
                // event above is set on uiState before this check.
                if (accountNumber != null) {
                    viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState())) {
                        viewModel.convertPoints(accountNumber, points)
                    }
                }
            }
            28 -> {
                val fragment = target as PointConversionAccorHotelSuccessFragment
                // Finishes the hosting activity when there is one, and a detached fragment ignores
                // the click.
                fragment.activity?.finish()
            }
            else -> {
                // Any code not listed above reaches this branch, which repeats code 27's steps for
                // its own conversion fragment, including the parse rule and the account-number
                // check.
                val fragment = target as PointConversionFlyingBlueConversionFragment
                val viewModel = fragment.viewModel
                val points = Integer.parseInt(fragment.pointsWheelView.selectedItem)
                viewModel.uiState().setValue(LoadingEvent())
                val accountNumber = viewModel.accountNumber
                if (accountNumber != null) {
                    viewModel.viewModelScope.launch(LiveDataExceptionHandler(viewModel.uiState())) {
                        viewModel.convertPoints(accountNumber, points)
                    }
                }
            }
        }
    }
}
