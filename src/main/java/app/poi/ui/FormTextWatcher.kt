/*
 * Routes afterTextChanged from many form fields to the view model of the matching screen, with the
 * branch chosen by index. beforeTextChanged and onTextChanged do nothing. Most branches turn the
 * new text into a ValidationState and post it to a LiveData, so observers receive it later on the
 * main thread. Branches 0 and 4 instead launch a coroutine in viewModelScope with
 * ErrorHandler(null), and branch 6 also stores the email.
 */
package app.poi.ui

import kotlinx.coroutines.launch
import android.text.Editable
import android.text.TextWatcher
import app.syronor.bookmarks.SearchLaunchCoroutine
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import app.validation.ValidationState
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginFragment
import profile.LoginTextChangedCoroutine
import app.profile.listeners.ProfilePhoneDialogFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdateEmailActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelHomeFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueHomeFragment

/**
 * A single watcher class serves several screens. The index picks the branch, and owner must be the
 * type that branch casts to, or the cast throws ClassCastException.
 */
class FormTextWatcher(val owner: Any, val index: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        // The when has no else, so an index outside 0 to 8 ignores the change.
        when (index) {
            0 -> {
                with(owner as BaseSearchFragment) {
                    // Only null or empty text hides the clear button; a lone space counts as
                    // non-empty and shows it.
                    val isNotEmpty = !s.isNullOrEmpty()
                    setClearButtonVisible(isNotEmpty)
                    with(viewModel) {
                        // Every change launches a new coroutine, and earlier ones are not
                        // cancelled here.
                        viewModelScope.launch(ErrorHandler(null)) { SearchLaunchCoroutine(s, this@with).run() }
                    }
                }
            }

            1 -> {
                val thisRef = owner as ProfileCreateAccountNewsFragment
                with(thisRef.viewModel) {
                    confirmEvents.postValue(
                        if (patternValidator.isValidInput(s)) ValidationState.VALID
                        else ValidationState.INVALID
                    )
                }
            }

            2 -> {
                val thisRef = owner as ProfileCreateAccountPasswordFragment
                with(thisRef.viewModel) {
                    // Yields VALID only if the text is non-blank, equals stateHolder.password, and
                    // that password passes isValidPassword; otherwise it yields UNDEFINED, never
                    // INVALID. If the stored password is "Abc12345" and passes the check, typing
                    // "Abc1234" yields UNDEFINED, and the final "5" yields VALID.
                    biometricEvents.postValue(
                        if (!s.isNullOrBlank() && s.toString() == stateHolder.password &&
                            patternValidator.isValidPassword(stateHolder.password)
                        ) ValidationState.VALID
                        else ValidationState.UNDEFINED
                    )
                }
            }

            3 -> {
                val thisRef = owner as ProfileCreatePasswordFragment
                with(thisRef.viewModel) {
                    // Uses the same match rule as branch 2, checked against
                    // userCreatePasswordModel.password.
                    submitState.postValue(
                        if (!s.isNullOrBlank() && s.toString() == userCreatePasswordModel.password &&
                            patternValidator.isValidPassword(userCreatePasswordModel.password)
                        ) ValidationState.VALID
                        else ValidationState.UNDEFINED
                    )
                }
            }

            4 -> {
                val thisRef = owner as ProfileLoginFragment
                with(thisRef.viewModel) {
                    // Hands both the view model and the text to LoginTextChangedCoroutine, which
                    // runs in viewModelScope.
                    viewModelScope.launch(ErrorHandler(null)) { LoginTextChangedCoroutine(this@with, s).invoke(this) }
                }
            }

            5 -> {
                val thisRef = owner as ProfilePhoneDialogFragment
                with(thisRef.profilePhoneViewModel) {
                    errorState.postValue(
                        if (patternValidator.isValidInput(s)) ValidationState.VALID
                        else ValidationState.INVALID
                    )
                }
            }

            6 -> {
                val thisRef = owner as ProfileUpdateEmailActivity
                with(thisRef.viewModel) {
                    // Blank text changes nothing, so formState.email keeps the last non-blank
                    // value and no state is posted.
                    if (!s.isNullOrBlank()) {
                        passwordState.postValue(ValidationState.VALID)
                        formState.email = s.toString()
                    }
                }
            }

            7 -> {
                val thisRef = owner as PointConversionAccorHotelHomeFragment
                with(thisRef.viewModel) {
                    // The length check uses bounds 1 and 16.
                    conversionResultState.postValue(
                        if (patternValidator.isValidLength(s, 1, 16)) ValidationState.VALID
                        else ValidationState.INVALID
                    )
                }
            }
            8 -> {
                val thisRef = owner as PointConversionFlyingBlueHomeFragment
                with(thisRef.viewModel) {
                    loadingLiveData.postValue(
                        if (patternValidator.isValidPoints(s)) ValidationState.VALID
                        else ValidationState.INVALID
                    )
                }
            }
        }
    }
}
