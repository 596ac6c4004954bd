/*
 * Performs the signed-in submission as a chain: fetch a form id, upload the attachments under it,
 * then send a LoggedForm with the message, request type and device info. Network calls run on IO
 * and events are posted on Main. Each failure stops the chain and posts its own event, while
 * results that are neither failure nor Success end with nothing posted.
 */
package app.form

import fr.pritadex.myairport.R
import android.content.Context
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.CloseScreenEvent
import app.repository.AuthenticatedCallLambda
import app.repository.SubmitAuthenticatedFormLambda
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.NetworkRequestExceptionType
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceExceptionType
import fr.pritadex.myairport.core.domain.model.support.LoggedForm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendFormRequestLambda(
    private val viewModel: FormViewModel,
    private val context: Context,
    private val serviceType: Int,
    private val message: String,
) {

    suspend operator fun invoke() {
        val formIdResult = withContext(
            Dispatchers.IO,
            AuthenticatedCallLambda(viewModel.getFormIdUseCase.repository)
        )

        // With an empty or failed form id, nothing is uploaded and EmitThirdEventAction runs on
        // the main thread.
        if (formIdResult is EmptyResult || formIdResult is ErrorSignal) {
            withContext(Dispatchers.Main) { EmitThirdEventAction(viewModel)() }
            return
        }

        if (formIdResult !is Success<*>) {
            return
        }

        // The success payload must be a String. Any other type throws here, inside the coroutine
        // launched by sendLoggedForm.
        val formId = formIdResult.data as String
        val uploadResult = FormViewModel.uploadFormFiles(viewModel, context, formId)

        if (uploadResult is ErrorSignal) {
            val throwable = uploadResult.error
            // A client web-service error or an unexpected network error shows the server-error
            // text. Anything else, such as the missing-stream exception from uploadFormFiles,
            // shows the global error text.
            val messageId = if ((throwable as? WebServiceException)?.type == WebServiceExceptionType.CLIENT_ERROR ||
                (throwable as? NetworkException)?.type == NetworkRequestExceptionType.UNEXPECTED_ERROR
            ) {
                R.string.MobIELM_MsgErreurServerError
            } else {
                R.string.MobIELM_messageErrorGlobal
            }
            withContext(Dispatchers.Main) { viewModel.events.setValue(CloseScreenEvent(messageId)) }
            return
        }

        if (uploadResult !is Success) {
            return
        }

        // Built only after every upload succeeds, so the timestamp is taken just before the send.
        val deviceInfo = FormViewModel.buildDeviceInfo(viewModel, context)
        val submission = LoggedForm(formId, serviceType, message, deviceInfo)
        val sendResult = withContext(
            Dispatchers.IO,
            SubmitAuthenticatedFormLambda(viewModel.sendLoggedFormUseCase.repository, submission)
        )

        // An empty or failed send closes the screen without a message; a Success shows the
        // confirmation.
        if (sendResult is EmptyResult || sendResult is ErrorSignal) {
            withContext(Dispatchers.Main) { HideLoadingLambda(viewModel)() }
        } else if (sendResult is Success<*>) {
            withContext(Dispatchers.Main) { ShowConfirmationLambda(viewModel)() }
        }
    }
}
