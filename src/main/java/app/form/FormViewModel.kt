/*
 * Holds the contact-support form's state for signed-in and signed-out users and drives its
 * submission. Field values and validation results go into lazily created LiveData holders that the
 * screen observes, and valid values collect in formData. Both send paths first post a LoadingEvent
 * on events. They then launch a coroutine on viewModelScope, and its failures go to ErrorHandler
 * with the same events holder. The signed-in path runs through LaunchSubmitLambda into
 * SendFormRequestLambda, which calls back into the companion helpers to upload pickedFiles and
 * build the device info. Attachments are capped at two, both when asking for the picker and when
 * uploading.
 */
package app.form

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import contactsupport.ContactSupportDefaultModel
import app.logging.AppLogger
import app.model.CountryCode
import app.profile.IsUserValidUseCase
import app.profile.points.PatternValidator
import app.repository.FormFileRequestLambda
import app.split.SplitCompatHelper
import app.usecase.SupportRepositoryProvider
import fr.pritadex.myairport.core.domain.model.support.DeviceInfo
import fr.pritadex.myairport.core.domain.model.support.FormFile
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import app.validation.ValidationState
import displaymode.LoadingEvent
import fr.pritadex.myairport.R
import kotlinx.coroutines.launch

/** Contact form state and submission logic. */
class FormViewModel(
    val patternValidator: PatternValidator,
    val isUserConnectedUseCase: IsUserValidUseCase,
    val sendDefaultFormUseCase: SplitCompatHelper,
    val sendLoggedFormUseCase: SupportRepositoryProvider,
    val getFormIdUseCase: SupportRepositoryProvider,
    private val uploadFormFileUseCase: SupportRepositoryProvider,
    private val getServiceMenuUseCase: SplitCompatHelper,
) : ViewModel() {

    /**
     * sendForm writes the first-name validation state into this holder.
     */
    val serviceMenuState by lazy(ProviderLambda.serviceMenuState)

    /**
     * Unlike the delegated holders, this is the Lazy itself, so callers must go through .value to
     * reach the holder, as ShowConfirmationLambda does.
     */
    val confirmationSender = lazy(ProviderLambda.confirmationSender)
    /**
     * sendForm writes the last-name validation state here.
     */
    val loadingStatus by lazy(ProviderLambda.loadingStatus)
    /**
     * sendForm writes the email validation state here.
     */
    val formIdState by lazy(ProviderLambda.formIdState)
    /**
     * sendForm writes the airport validation state here.
     */
    val sendResultState by lazy(ProviderLambda.sendResultState)
    /**
     * sendForm writes the user-type validation state here.
     */
    val connectionState by lazy(ProviderLambda.connectionState)
    private val statusLiveData by lazy(ProviderLambda.status)
    val status get() = statusLiveData
    /**
     * Gets a LoadingEvent before each send and the closing or confirmation events afterwards; it
     * is also the target given to ErrorHandler.
     */
    val events by lazy(ProviderLambda.events)
    /**
     * pickAttachments posts Unit here to ask the screen to open the file picker.
     */
    val formSender by lazy(ProviderLambda.formSender)
    /**
     * Attachment list whose elements supply fileUri and fileName to uploadFormFiles.
     */
    private val pickedFilesLiveData by lazy(ProviderLambda.pickedFiles)
    val pickedFiles get() = pickedFilesLiveData
    /**
     * sendForm writes the request-type validation state here.
     */
    val uploadProgressState by lazy(ProviderLambda.uploadProgress)

    /**
     * Starts with every field cleared and gender UNDEFINED. A field that fails a later check keeps
     * its last valid value, because only passing fields are written.
     */
    val formData: ContactSupportDefaultModel = ContactSupportDefaultModel().apply {
        userType = null
        firstName = null
        lastName = null
        email = null
        gender = CountryCode.UNDEFINED
        airport = null
        requestType = null
        message = null
    }

    val closeEvent by lazy(ProviderLambda.formSender)
    val messageState by lazy(ProviderLambda.messageState)

    /** Checks whether a user is signed in, which picks the form the screen shows. */
    suspend fun startLoginCheck() = StartLoginCheckCoroutine(this)()

    /**
     * Checks the signed-out form's fields (each field's state goes to its holder), keeps the valid ones in
     * [formData] and sends the form when every field is valid.
     */
    fun sendForm(context: Context, genderButtonId: Int, lastName: String, email: String, firstName: String,
                 userType: String, airport: String, requestType: String, message: String) {
        // Any other radio id, including none checked, gives UNDEFINED.
        formData.gender = when (genderButtonId) {
            R.id.rbFemale -> CountryCode.FEMALE
            R.id.rbMale -> CountryCode.MALE
            else -> CountryCode.UNDEFINED
        }
        // Failures are only collected, so every field gets its state set before the method
        // returns.
        var hasError = false
        // Blank wins over validity: an email of "  " gives REQUIRED, not INVALID. keep runs only
        // for VALID.
        fun check(value: String, state: MutableLiveData<ValidationState>, valid: Boolean, keep: () -> Unit) {
            val result = when {
                value.isBlank() -> ValidationState.REQUIRED
                valid -> ValidationState.VALID
                else -> ValidationState.INVALID
            }
            state.setValue(result)
            if (result == ValidationState.VALID) keep() else hasError = true
        }
        check(lastName, loadingStatus, patternValidator.isValidName(lastName)) { formData.lastName = lastName }
        check(firstName, serviceMenuState, patternValidator.isValidName(firstName)) { formData.firstName = firstName }
        check(email, formIdState, patternValidator.isValidEmail(email)) { formData.email = email }
        // Passing true means these fields only need to be non-blank.
        check(userType, connectionState, true) { formData.userType = userType }
        check(airport, sendResultState, true) { formData.airport = airport }
        check(requestType, uploadProgressState, true) { formData.requestType = requestType }
        // Stored messages are cut to their first 2000 characters.
        check(message, messageState, true) { formData.message = message.take(2000) }
        // On any error nothing is sent and no loading event is posted.
        if (hasError) return
        events.setValue(LoadingEvent())
        viewModelScope.launch(ErrorHandler(events)) { StartFormSubmitCoroutine(this@FormViewModel, context)() }
    }

    /** Asks the screen for the file picker, while fewer than two files are attached. */
    fun pickAttachments() {
        // A null list counts as zero. With two files attached, nothing is posted.
        if ((pickedFiles.value?.size ?: 0) < 2) formSender.setValue(Unit)
    }

    fun removeAttachment(attachment: Any) {
        // Removes every element equal to attachment. A null list becomes an empty one.
        pickedFiles.setValue(pickedFiles.value.orEmpty().filter { it != attachment })
    }

    /**
     * Checks the signed-in form's message and sends it with its attachments; the request type is the position of
     * [requestTypeText] in the menu, whose order differs from the request type ids.
     */
    fun sendLoggedForm(context: Context, requestTypeText: String, message: String) {
        // Only blankness is checked here; there is no pattern check.
        if (message.isBlank()) {
            messageState.setValue(ValidationState.REQUIRED)
            return
        }
        messageState.setValue(ValidationState.VALID)
        // indexOf gives -1 for text not in the menu, and coerceAtLeast turns that into position 0.
        val selection = context.resources.getStringArray(fr.pritadex.myairport.app_main.R.array.contact_attachment_menu)
            .indexOf(requestTypeText).coerceAtLeast(0)
        // For example, menu position 5 sends type 4, 4 sends 6 and 6 sends 5; positions 0 to 3 and
        // above 6 pass through unchanged.
        val requestType = when (selection) {
            4 -> 6
            5 -> 4
            6 -> 5
            else -> selection
        }
        events.setValue(LoadingEvent())
        viewModelScope.launch(ErrorHandler(events)) { LaunchSubmitLambda(this@FormViewModel, context, requestType, message.take(2000))() }
    }

    companion object {
        /**
         * Uploads run one after another, each file read fully into memory. A null list counts as
         * success with nothing sent, and the first failure returns at once, leaving earlier
         * uploads in place.
         */
        suspend fun uploadFormFiles(viewModel: FormViewModel, context: Context, formId: String): Result2<Unit> {
            val files = viewModel.pickedFiles.value ?: return Success(Unit)

            for ((index, formFileModel) in files.withIndex()) {
                // At most two attachments are uploaded
                if (index >= 2) break
                // A null stream stops the loop with an ErrorSignal before any later file.
                val inputStream = context.contentResolver.openInputStream(formFileModel.fileUri)
                    ?: return ErrorSignal(Exception("the provider recently crashed"))
                val bytes = inputStream.use { it.readBytes() }
                // An unnamed second file is sent as "file_1".
                val filename = formFileModel.fileName ?: "file_$index"
                val formFile = FormFile(formId, filename, bytes)
                val result = withContext(Dispatchers.IO, FormFileRequestLambda(viewModel.uploadFormFileUseCase.repository, formFile))
                if (result is ErrorSignal) {
                    return result
                }
            }
            return Success(Unit)
        }

        /**
         * Combines the current time as an ISO-8601 string with offset, the connectivity flag and
         * the locale tags.
         */
        fun buildDeviceInfo(viewModel: FormViewModel, context: Context): DeviceInfo {
            return DeviceInfo(
                OffsetDateTime.now().toString(),
                isNetworkConnected(context),
                getLocaleCode(),
            )
        }

        private fun isNetworkConnected(context: Context): Boolean {
            return try {
                // A failed cast, a null manager or no active network all lead to false.
                val connectivityManager = context.getSystemService("connectivity") as? ConnectivityManager
                val network = connectivityManager?.activeNetwork
                val capabilities = if (connectivityManager != null && network != null) {
                    connectivityManager.getNetworkCapabilities(network)
                } else {
                    null
                }
                // True only when the active network reports transport 1 or 0; any other transport
                // gives false.
                capabilities != null &&
                    (capabilities.hasTransport(1) ||
                     capabilities.hasTransport(0))
            } catch (e: Exception) {
                // Any exception is logged at debug level and treated as disconnected.
                AppLogger.logger.d(e)
                false
            }
        }

        private fun getLocaleCode(): String {
            val config = Resources.getSystem().configuration
            // API 24 and later report the full locale list; older versions give only the single
            // config.locale. toLanguageTags joins them with commas, as in "fr-FR,en-US".
            val locales = if (Build.VERSION.SDK_INT >= 24) {
                LocaleListCompat.wrap(config.locales)
            } else {
                LocaleListCompat.create(config.locale)
            }
            return locales.toLanguageTags()
        }
    }
}
