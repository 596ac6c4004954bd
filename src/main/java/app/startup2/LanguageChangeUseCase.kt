/*
 * Switches the app language, installing that language's split through the Play Core on-demand
 * install flow when the device lacks it. changeLanguage compares the request with the current
 * language, checks the installed languages, and then either installs and persists, or persists
 * directly. Persisting goes through updateLanguage, which stores the choice and sets it on the
 * application. Callers read the outcome from the result type: EmptyResult for no change or a
 * cancelled install, ErrorSignal for a failed install, Success(false) after a download and
 * Success(true) when the language was already present. The Lazy dependencies are resolved only on
 * the paths that use them.
 */
package app.startup2

import android.app.Activity
import android.content.Context
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.module.ServiceModule
import app.language.LanguageProvider
import app.language.LanguageSaver
import app.logging.AppLogger
import app.ondemand.UseCaseHolder
import app.splitinstall.InstallResult
import app.splitinstall.InstallCanceled
import app.splitinstall.InstallFailed
import app.splitinstall.InstallSucceeded
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import dagger.Lazy
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.language.Language

class LanguageChangeUseCase(
    private val featureManager: LanguageProvider,
    private val saveLanguageUseCase: Lazy<LanguageSaver>,
    private val configRepository: ServiceModule,
    private val handleLanguageDownloadUseCase: Lazy<UseCaseHolder>,
    private val application: Lazy<MyAirportApplication>
) {

    suspend fun changeLanguage(activity: Activity, language: Language): Result2<Boolean> {
        val context = activity as Context
        val currentLanguage = featureManager.fetchLanguages()

        // Requesting the current language returns at once, and nothing is saved or downloaded.
        if (currentLanguage == language) return EmptyResult(null)

        val locale = language.locale

        val manager = SplitInstallManagerFactory.create(context)

        // installedLanguages holds bare language codes, so only locale.language is compared: a
        // locale such as fr_CA counts as installed when "fr" is.
        if (!manager.installedLanguages.contains(locale.language)) {
            AppLogger.info("SplitInstall - language: ${language.locale.language} is not already installed. Proceeding to installation")
            val useCase = handleLanguageDownloadUseCase.get()
            val installLocale = language.locale

            AppLogger.info("SplitInstall - language: ${installLocale.language} - Trying to install language $installLocale")

            // install request holding only the requested language
            val builder = SplitInstallRequest.newBuilder()
            builder.addLanguage(installLocale)
            val request = builder.build()

            // The cast lets the when branch on the three install outcomes; a return value that is
            // not an InstallResult throws ClassCastException.
            return when (val service = useCase.handleOnDemandModuleDownloadUseCase.installModules(context, request) as InstallResult) {
                is InstallCanceled -> {
                    AppLogger.warn("SplitInstall - language: ${language.locale.language} - Canceled")
                    EmptyResult(null)
                }
                is InstallFailed -> {
                    val errorCode = service.errorCode
                    AppLogger.debug("SplitInstall - language: ${language.locale.language} - Error : code $errorCode")
                    // The Play Core error code is carried only in the exception message, and the
                    // language is left unchanged.
                    ErrorSignal(Exception("Language module download has failed : errorCode : $errorCode"), null)
                }
                is InstallSucceeded -> {
                    AppLogger.info("SplitInstall - language: ${language.locale.language} - Success")
                    updateLanguage(language)
                    // false marks the download path, while the already-installed path below
                    // returns true; both save the language first.
                    Success(false, null)
                }
            }
        }
        AppLogger.info("SplitInstall - language: ${language.locale.language} already installed")
        updateLanguage(language)
        return Success(true, null)
    }

    /**
     * Saves the language, then sets it as the application's currentLanguage. It runs only after a
     * successful install or when the language is already installed, never after a cancel or
     * failure.
     */
    private suspend fun updateLanguage(language: Language) {
        val useCase = saveLanguageUseCase.get()
        useCase.saveLanguage(language)

        val application = this@LanguageChangeUseCase.application.get()
        application.currentLanguage = language
    }
}
