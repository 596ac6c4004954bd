/*
 * Checks the sign-up form in a fixed order (first name, last name, e-mail, password, phone). Only
 * when every check passes does it show loading and send a UserSubscription to the account-creation
 * use case; any failed check sets a CloseScreenEvent on loadingState instead. The request's result
 * is handled on the main thread. An error posts message resources, an empty result closes the
 * loading, and success runs the account-created step, then emits BIOMETRIC or FINISH depending on
 * biometric availability.
 */
package account.profile

import androidx.activity.ComponentActivity
import app.common.AppUtils
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.CloseScreenEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.profile.UserSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.postResult

/** Validates the sign-up form and, when it is valid, submits the account creation. */
class SubmitSignUpLambda(private val signUpViewModel: CreateAccountViewModel, private val activityOwner: ComponentActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val form = signUpViewModel.stateHolder
        val firstName = form.firstName
        val lastName = form.lastName
        val email = form.email
        val password = form.password
        // Null or blank values are rejected before the validator runs, so it only sees text, and
        // the smart cast lets each value reach the request as a non-null String.
        if (!firstName.isNullOrBlank() && signUpViewModel.patternValidator.isValidName(firstName)) {
            if (!lastName.isNullOrBlank() && signUpViewModel.patternValidator.isValidName(lastName)) {
                if (!email.isNullOrBlank() && signUpViewModel.patternValidator.isValidEmail(email)) {
                    if (!password.isNullOrBlank() && signUpViewModel.patternValidator.isValidPassword(password)) {
                        // The phone is checked as it stands, even when null, so isValidPhone alone
                        // decides whether a missing phone passes.
                        if (signUpViewModel.patternValidator.isValidPhone(form.phone)) {
                            withContext(Dispatchers.Main) {
                                signUpViewModel.loadingState.setValue(LoadingEvent())
                            }
                            // countryId comes from the ordinal of form.gender, or null when no
                            // gender is set. Each opt-in is true only when its form flag is
                            // exactly true, so null counts as false.
                            makeSignUpRequest(
                                countryId = form.gender?.ordinal,
                                firstName = firstName,
                                lastName = lastName,
                                email = email,
                                password = password,
                                optIn = form.newsOptin == true,
                                optInSms = form.promotionsOptin == true,
                                optInSpecialEvent = form.surveysOptin == true,
                                optInPoi = form.partnerNewsOptin == true,
                                phoneNumber = AppUtils.formatPhoneNumber(
                                    signUpViewModel.selectedCountryPhone,
                                    form.phone
                                )
                            )
                            // Returning here keeps the CloseScreenEvent below for the failed-check
                            // path only.
                            return
                        }
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            signUpViewModel.loadingState.setValue(CloseScreenEvent())
        }
    }
    private suspend fun makeSignUpRequest(countryId: Int?, firstName: String, lastName: String, email: String, password: String, optIn: Boolean, optInSms: Boolean, optInSpecialEvent: Boolean, optInPoi: Boolean, phoneNumber: String?) {
        val func = signUpViewModel.isSubmitting
        // UserSubscription is built positionally with lastName before firstName; both are Strings,
        // so swapping them would still compile.
        val userResult = signUpViewModel.handleAccountCreationUseCase(activityOwner, UserSubscription(
            countryId,
            lastName,
            firstName,
            email,
            password,
            optIn,
            optInSms,
            optInSpecialEvent,
            optInPoi,
            phoneNumber,
            null,
            null,
            null,
            true,
            null,
            null
        ), func)
        withContext(Dispatchers.Main) {
            // The whole result is dispatched inside the main-thread context, so every branch
            // updates loadingState or emits its event there.
            when (userResult) {
                // Generic error message, with specific messages for known business errors
                is ErrorSignal -> userResult.postResult(
                    signUpViewModel.loadingState,
                    2131820719,
                    hashMapOf(
                        BusinessExceptionType.IDENTITY_ACCOUNT_ALREADY_EXISTS to 2131820727,
                        BusinessExceptionType.IDENTITY_WRONG_PASSWORD to 2131820933
                    )
                )
                is EmptyResult -> signUpViewModel.loadingState.setValue(CloseScreenEvent())
                is Success -> {
                    // The same isSubmitting value given to the creation request is passed here;
                    // biometric availability then picks the next screen event.
                    signUpViewModel.onAccountCreatedUseCase(signUpViewModel.isSubmitting)
                    if (signUpViewModel.isBiometricAuthenticationAvailableUseCase.isAvailable()) {
                        signUpViewModel.emitEvent(CreateAccountEvent.BIOMETRIC)
                    } else {
                        signUpViewModel.emitEvent(CreateAccountEvent.FINISH)
                    }
                }
            }
        }
    }
}
