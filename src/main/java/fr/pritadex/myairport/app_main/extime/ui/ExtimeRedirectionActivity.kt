/*
 * Opens a URL passed in the launching intent and then closes itself, behind a transparent window.
 * handleIntentExtras stores the URL, or finishes at once if there is none. observeData then
 * creates the RedirectViewModel and starts launchRedirectUrl on it. setupListeners turns each
 * client value into an opened Uri, followed by finish. Between onStart and onStop, a timer keeps a
 * RedirectTask pending on the same view model.
 */
package fr.pritadex.myairport.app_main.extime.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import app.sheet.BaseActivity
import dagger.internal.DoubleCheck
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.language.LanguageProvider
import app.navigation.NavigationUtils2
import dagger.internal.Preconditions
import kotlinx.coroutines.launch
import di.AppComponent
import di.DaggerAppComponent
import redirect.RedirectTask
import app.redirect.RedirectViewModel
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import java.util.Timer

class ExtimeRedirectionActivity : BaseActivity() {
    /**
     * Assigned in observeData; setupListeners, onStart and onStop read it, so they must run after
     * that call or the lateinit access throws.
     */
    private lateinit var viewModel: RedirectViewModel

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set only by handleIntentExtras; when it stays null, observeData launches nothing.
     */
    private var extraUrl: String? = null

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(RedirectViewModel::class.java)

        extraUrl?.let { url ->
            viewModel.viewModelScope.launch {
                viewModel.launchRedirectUrl(url)
            }
        }
    }

    override fun setupListeners() {
        viewModel.client.observe(this) {
            NavigationUtils2.openUri(Uri.parse(it), this, null)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return 2114388002
    }

    override fun initViews() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()

        // Restart the redirection timer, scheduled 3s from now.
        viewModel.redirectTimer?.cancel()
        // A fresh Timer is built each time because a cancelled java.util.Timer accepts no new
        // tasks; 3 * 1000L gives a delay of 3000 ms.
        viewModel.redirectTimer = Timer().apply { schedule(RedirectTask(viewModel), 3 * 1000L) }
    }

    override fun onStop() {
        super.onStop()

        // Cancel any pending redirection.
        viewModel.redirectTimer?.cancel()
    }

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.EXTIME_REDIRECTION

    override fun injectComponent(appComponent: AppComponent) {
        // The cast throws ClassCastException for any other AppComponent implementation.
        val component = appComponent as DaggerAppComponent

        // DoubleCheck.lazy wraps each provider so the use case is created on first use and then
        // reused.
        sendScreenTrackingUseCase =
            DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase =
            DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)

        val sessionRepository = component.languageRepositoryProvider.get()
        Preconditions.checkNotNull(sessionRepository)

        val provide = LanguageProvider(sessionRepository)

        viewModelFactory = viewModelFactory { initializer { RedirectViewModel(provide) } }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)

        extras?.let {
            // A missing or null "url" string finishes the activity, as a null extras bundle does
            // below.
            it.getString(EXTIME_REDIRECTION_FULL_URL)?.let { url ->
                extraUrl = url
            } ?: finish()
        }
            ?: run {
                finish()
            }
    }

    companion object {
        const val EXTIME_REDIRECTION_FULL_URL = "url"
    }
}
