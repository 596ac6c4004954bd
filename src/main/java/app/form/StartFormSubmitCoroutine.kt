/*
 * Submits the support form. On a background dispatcher it maps the stored gender to a localized
 * title. It then builds a DefaultForm from the view model's form data and sends it through
 * sendDefaultFormUseCase. Finally it switches to the main thread to report the outcome. Errors and
 * empty results post CloseScreenEvent to events. Success clears the error and pushes CONFIRMATION
 * through the confirmation holder.
 */
package app.form

import fr.pritadex.myairport.R
import android.content.Context
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import core.livedata.SingleLiveEvent
import app.model.CountryCode
import fr.pritadex.myairport.core.domain.model.support.DefaultForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartFormSubmitCoroutine(
    private val viewModel: FormViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            val form = viewModel.formData
            val genderString = when (form.gender) {
                CountryCode.MALE -> context.getString(R.string.gender_mr)
                CountryCode.FEMALE -> context.getString(R.string.gender_mrs)
                CountryCode.UNDEFINED -> context.getString(R.string.gender_other)
            }

            // The !! assertions require lastName, firstName, email and message to be set
            // beforehand. A null one throws NullPointerException before anything is sent.
            val res = viewModel.sendDefaultFormUseCase(
                DefaultForm(
                    gender = genderString,
                    lastName = form.lastName!!,
                    firstName = form.firstName!!,
                    email = form.email!!,
                    userType = form.userType,
                    airport = form.airport,
                    requestType = form.requestType,
                    message = form.message!!,
                    deviceInfo = FormViewModel.buildDeviceInfo(viewModel, context)
                )
            )

            // LiveData.setValue must run on the main thread, hence this switch before posting.
            withContext(Dispatchers.Main) {
                when (res) {
                    is ErrorSignal, is EmptyResult -> viewModel.events.setValue(CloseScreenEvent())
                    is Success<*> -> {
                        viewModel.events.setValue(ClearErrorEvent(null))
                        (viewModel.confirmationSender.value as SingleLiveEvent<LoginState>).setValue(
                            LoginState.CONFIRMATION
                        )
                    }
                }
            }
        }
    }
}
