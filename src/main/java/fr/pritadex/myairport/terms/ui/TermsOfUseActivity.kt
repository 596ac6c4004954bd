package fr.pritadex.myairport.terms.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.legal.LegalViewModel
import app.legal.LegalViewModelFactory
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.InjectingActivity
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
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
    lateinit var termsOfUseViewModel: LegalViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var webView: AdpWebView
    /**
     * Set in handleIntentExtras, which must run before observeData reads it in loadLicense.
     */
    lateinit var termsOfUseId: TermsOfUseId
    /**
     * READ hides the accept/refuse buttons and routes back to finishWithResult.
     */
    var termsOfUseMode: TermsOfUseMode = TermsOfUseMode.READ

    override fun setupListeners() {
        with(termsOfUseViewModel) {
            pageLiveData.observe(this@TermsOfUseActivity) { termsOfUseCallback ->
                if (termsOfUseCallback != null) {
                    val temp =
                        "<html><div style=\"color:#083F71\";align=\"justify\">${termsOfUseCallback.htmlContent}</div></html>"
                    // The content goes in as inline data with an explicit UTF-8 charset, so
                    // accented text survives.
                    webView.loadData(temp, "text/html; charset=utf-8", "utf-8")

                    val buttonLayout = findViewById<View>(R.id.button_layout)

                    // Repeats the initViews visibility rule each time a page arrives.
                    buttonLayout?.visibility = when (termsOfUseMode) {
                        TermsOfUseMode.READ -> View.GONE
                        TermsOfUseMode.ACCEPT -> View.VISIBLE
                    }
                }
            }

            titleResIdLiveData.observe(this@TermsOfUseActivity) { titleResId ->
                titleResId?.apply { updateTitle(titleResId) }
            }

            urlLiveData.observe(this@TermsOfUseActivity) { url ->
                url?.let { if (url.isNotEmpty()) webView.loadUrl(url) }
            }
        }
    }

    /**
     * READ closes with RESULT_OK, which also passes through onAcceptTerms. ACCEPT asks for
     * confirmation instead.
     */
    protected fun closeWithResult() {
        when (termsOfUseMode) {
            TermsOfUseMode.READ -> finishWithResult()
            TermsOfUseMode.ACCEPT -> closeWithCancel()
        }
    }

    protected fun finishWithResult(resultCode: Int = RESULT_OK) {
        // Only RESULT_OK records acceptance. Every other code just sets the result and finishes.
        if (resultCode == RESULT_OK) {
            termsOfUseViewModel.onAcceptTerms(termsOfUseId)
        }
        setResult(resultCode)
        finish()
    }

    open fun closeWithCancel() {
        // -2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so callers can tell it apart. It
        // records no acceptance.
        setResult(-2)
        finish()
    }

    override val layoutId = R.layout.activity_terms_of_use2
    override val backPressHandler = ::closeWithResult

    override val actionConfig: AdapterState?
        get() = if (termsOfUseMode == TermsOfUseMode.READ) DefaultLayoutConfig() else null

    override val titleRes = R.string.terms_of_use_title
    override val screenTracking: AnalyticsScreen? = ScreenName.LEGAL_TERMS_PAGE

    override fun observeData() {
        // The provider returns the same LegalViewModel across configuration changes, but
        // loadLicense is requested again on every call.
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

        webView.setWebViewListener(
            object : AdpWebView.WebViewListener {
                override fun onResponsiveMobileModeChanged(isMobileMode: Boolean) {
                    displayModeContainer.setDisplayMode(if (isMobileMode) MOBILE else COMPUTER)
                }
            }
        )

        findViewById<Button>(R.id.terms_accept)?.setOnClickListener {
            finishWithResult()
        }

        findViewById<Button>(R.id.terms_refuse)?.setOnClickListener {
            closeWithCancel()
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        // A missing extra falls back to LEGAL_TERMS and READ. A string that is not an enum name
        // makes valueOf throw IllegalArgumentException.
        termsOfUseId = extras?.getString("termsOfUseId")?.let(TermsOfUseId::valueOf)
            ?: TermsOfUseId.LEGAL_TERMS
        termsOfUseMode = extras?.getString("termsOfUseMode")?.let(TermsOfUseMode::valueOf)
            ?: TermsOfUseMode.READ
    }

    companion object {
        const val UNSET = 0
    }
}
