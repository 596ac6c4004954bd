/*
 * Shows a terms document in a web view and, in ACCEPT mode, lets the user accept or refuse it.
 * handleIntentExtras reads the document id and mode. observeData gets the LegalViewModel and loads
 * that document. setupListeners reacts to its page state, title and URL. Accepting records
 * acceptance through the view model and finishes with RESULT_OK. Refusing, or backing out in
 * ACCEPT mode, goes through closeWithCancel, which here finishes with -2. In READ mode the buttons
 * are hidden, and back calls finishWithResult with its RESULT_OK default, which also calls
 * onAcceptTerms.
 */
package fr.pritadex.myairport.terms.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.legal.LegalViewModel
import app.legal.LegalViewModelFactory
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.InjectingActivity
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import displaymode.ClearErrorEvent
import displaymode.DisplayMode
import listener.WebViewListener
import fr.pritadex.myairport.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import fr.pritadex.myairport.webview.ui.AdpWebView
import termsofuse.TermsOfUseId
import termsofuse.TermsOfUseMode

/**
 * [Activity] permettant d'afficher les CGU et de les accepter ou les refuser.
 */
@SuppressLint("Registered")
open class TermsOfUseActivity : InjectingActivity() {

    lateinit var termsOfUseViewModelFactory: LegalViewModelFactory
    /**
     * Assigned in observeData, so setupListeners and finishWithResult need observeData to have run
     * first.
     */
    lateinit var termsOfUseViewModel: LegalViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var webView: AdpWebView
    lateinit var termsOfUseId: TermsOfUseId
    /**
     * Stays READ until handleIntentExtras runs, and initViews reads it to decide whether the
     * buttons show.
     */
    var termsOfUseMode: TermsOfUseMode = TermsOfUseMode.READ

    override fun setupListeners() {
        with(termsOfUseViewModel) {
            pageLiveData.observe(this@TermsOfUseActivity) { termsOfUseCallback ->
                if (termsOfUseCallback != null) {
                    // The cast throws if the emitted value is not a DisplayMode.
                    displayModeContainer.setDisplayMode(termsOfUseCallback as DisplayMode)

                    val buttonLayout = findViewById<View>(R.id.button_layout)

                    // Applies the same mapping as initViews again on each page update. The ?. call
                    // skips layouts that have no button_layout.
                    buttonLayout?.visibility = when (termsOfUseMode) {
                        TermsOfUseMode.READ -> View.GONE
                        TermsOfUseMode.ACCEPT -> View.VISIBLE
                    }
                }
            }

            titleResIdLiveData.observe(this@TermsOfUseActivity) { titleResId ->
                titleResId?.apply { setHeaderTitle(titleResId) }
            }

            // An empty URL is ignored and leaves the current page loaded.
            urlLiveData.observe(this@TermsOfUseActivity) { url ->
                url?.let { if (url.isNotEmpty()) webView.loadUrl(url) }
            }
        }
    }

    protected fun closeWithResult() {
        when (termsOfUseMode) {
            TermsOfUseMode.READ -> finishWithResult()
            TermsOfUseMode.ACCEPT -> closeWithCancel()
        }
    }

    /**
     * Only RESULT_OK records acceptance. Any other code just sets the result and finishes.
     */
    protected fun finishWithResult(resultCode: Int = RESULT_OK) {
        if (resultCode == RESULT_OK) {
            termsOfUseViewModel.onAcceptTerms(termsOfUseId)
        }
        setResult(resultCode)
        finish()
    }

    open fun closeWithCancel() {
        // -2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0). Subclasses override this
        // method to confirm first.
        setResult(-2)
        finish()
    }

    override fun getLayoutId() = R.layout.activity_terms_of_use2
    override fun getBackPressHandler(): (() -> Unit)? = ::closeWithResult

    override fun getActionConfig(): AdapterState? =
        if (termsOfUseMode == TermsOfUseMode.READ) DefaultLayoutConfig(1) else null

    override fun getTitleRes(): Int? = R.string.terms_of_use_title
    override fun getScreenTracking(): AnalyticsScreen? = ScreenName.LEGAL_TERMS_PAGE

    override fun observeData() {
        // ViewModelProvider keeps the same instance for this activity across configuration
        // changes, but loadLicense is called every time this method runs. termsOfUseId must
        // already be set here.
        with(ViewModelProvider(this, termsOfUseViewModelFactory).get(LegalViewModel::class.java)) {
            termsOfUseViewModel = this
            loadLicense(termsOfUseId)
        }
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.terms_displayModeContainer)
        webView = findViewById(R.id.terms_webView)
        findViewById<View>(R.id.button_layout)?.visibility = when (termsOfUseMode) {
            TermsOfUseMode.READ -> View.GONE
            TermsOfUseMode.ACCEPT -> View.VISIBLE
        }

        webView.webViewListener =
            object : WebViewListener {
                override fun onWebViewFinished(webView: WebView) {
                    // A finished page load clears any error shown in the container.
                    displayModeContainer.setDisplayMode(ClearErrorEvent(null))
                }
            }

        findViewById<Button>(R.id.terms_accept)?.setOnClickListener {
            finishWithResult()
        }

        findViewById<Button>(R.id.terms_refuse)?.setOnClickListener {
            closeWithCancel()
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        // Missing extras fall back to LEGAL_TERMS and READ. For example, "ACCEPT" gives ACCEPT,
        // and an absent value gives READ. A name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        termsOfUseId = extras?.getString("termsOfUseId")?.let(TermsOfUseId::valueOf)
            ?: TermsOfUseId.LEGAL_TERMS
        termsOfUseMode = extras?.getString("termsOfUseMode")?.let(TermsOfUseMode::valueOf)
            ?: TermsOfUseMode.READ
    }

    companion object {
        const val UNSET = 0
    }
}
