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
import app.domain.GetRoadmapUseCase
import app.logging.AppLogger
import app.model.CountryCode
import app.profile.IsUserValidUseCase
import app.profile.points.PatternValidator
import app.repository.FormFileRequestLambda
import app.split.SplitCompatHelper
import app.usecase.SupportRepositoryProvider
import app.util.ViewAdapter
import fr.pritadex.myairport.core.domain.model.support.DeviceInfo
import fr.pritadex.myairport.core.domain.model.support.FormFile
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Contact form state and submission logic. */
class FormViewModel(
    private val patternValidator: PatternValidator,
    private val isUserConnectedUseCase: IsUserValidUseCase,
    private val sendDefaultFormUseCase: SplitCompatHelper,
    val sendLoggedFormUseCase: GetRoadmapUseCase,
    val getFormIdUseCase: SupportRepositoryProvider,
    private val uploadFormFileUseCase: SupportRepositoryProvider,
    private val getServiceMenuUseCase: SplitCompatHelper,
) : ViewModel() {

    private val serviceMenuState by ViewAdapter.createLazyWith(ProviderLambda.serviceMenuState)

    val confirmationSender by ViewAdapter.createLazyWith(ProviderLambda.confirmationSender)
    val loadingStatus by ViewAdapter.createLazyWith(ProviderLambda.loadingStatus)
    val formIdState by ViewAdapter.createLazyWith(ProviderLambda.formIdState)
    val sendResultState by ViewAdapter.createLazyWith(ProviderLambda.sendResultState)
    val connectionState by ViewAdapter.createLazyWith(ProviderLambda.connectionState)
    private val statusLiveData by ViewAdapter.createLazyWith(ProviderLambda.status)
    val status get() = statusLiveData
    val events by ViewAdapter.createLazyWith(ProviderLambda.events)
    val formSender by ViewAdapter.createLazyWith(ProviderLambda.formSender)
    private val pickedFilesLiveData by ViewAdapter.createLazyWith(ProviderLambda.pickedFiles)
    val pickedFiles get() = pickedFilesLiveData
    private val uploadProgressState by ViewAdapter.createLazyWith(ProviderLambda.uploadProgress)

    /**
     * Every field starts cleared, except gender, which starts as UNDEFINED rather than null.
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

    companion object {
        suspend fun uploadFormFiles(viewModel: FormViewModel, context: Context, formId: String): Result2<Unit> {
            // A null picked-files value counts as success, so the form is sent with no
            // attachments.
            val files = viewModel.pickedFiles.value ?: return Success(Unit)

            for ((index, formFileModel) in files.withIndex()) {
                // At most two attachments are uploaded
                if (index >= 2) break
                // A null stream ends the whole upload with an error. Files already sent in earlier
                // passes stay uploaded.
                val inputStream = context.contentResolver.openInputStream(formFileModel.fileUri)
                    ?: return ErrorSignal(Exception("the provider recently crashed"))
                // The whole file is read into memory before it is uploaded.
                val bytes = inputStream.readBytes()
                inputStream.close()
                // A file with no name is named after its position, so the second one becomes
                // "file_1".
                val filename = formFileModel.fileName ?: "file_$index"
                val formFile = FormFile(formId, filename, bytes)
                val result = withContext(Dispatchers.IO, FormFileRequestLambda(viewModel.uploadFormFileUseCase.repository, formFile))
                // The first failed upload stops the loop, and later files are never tried.
                if (result is ErrorSignal) {
                    return result
                }
            }
            return Success(Unit)
        }

        fun buildDeviceInfo(viewModel: FormViewModel, context: Context): DeviceInfo {
            return DeviceInfo(
                OffsetDateTime.now().toString(),
                isNetworkConnected(context),
                getLocaleCode(),
            )
        }

        private fun isNetworkConnected(context: Context): Boolean {
            return try {
                // The safe cast makes a missing service read as "not connected" instead of
                // throwing.
                val connectivityManager = context.getSystemService("connectivity") as? ConnectivityManager
                val network = connectivityManager?.activeNetwork
                val capabilities = if (connectivityManager != null && network != null) {
                    connectivityManager.getNetworkCapabilities(network)
                } else {
                    null
                }
                // Only transport types 1 and 0 count. Any other transport reports false, even with
                // an active network.
                capabilities != null &&
                    (capabilities.hasTransport(1) ||
                     capabilities.hasTransport(0))
            } catch (e: Exception) {
                AppLogger.logger.d(e)
                false
            }
        }

        private fun getLocaleCode(): String {
            // System resources give the device locale, not a locale set only for this app.
            val config = Resources.getSystem().configuration
            // Configuration.locales exists from API 24 onward. Older devices expose only a single
            // locale.
            val locales = if (Build.VERSION.SDK_INT >= 24) {
                LocaleListCompat.wrap(config.locales)
            } else {
                LocaleListCompat.create(config.locale)
            }
            // This returns comma-separated tags, for example "fr-FR,en-US".
            return locales.toLanguageTags()
        }
    }
}
