package fr.pritadex.myairport.app_main.booking.main.ui

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.InjectingActivity
import app.logging.AppLogger
import app.tracking3.AnalyticsScreen
import app.tracking3.CustomTrackedScreen
import displaymode.ClearErrorEvent
import displaymode.LoadingEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import fr.pritadex.myairport.webview.ui.AdpWebView
import listener.WebViewListener

/**
 * Books an e-Service in its web page (the route `booking_webview`: `eServiceCode`, `url`, `title`, `price`). Without
 * a url there is nothing to book and the screen closes.
 */
class BookingWebViewActivity : InjectingActivity() {

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var webView: AdpWebView

    var eServiceCode: String? = null
    var url: String? = null
    // Private so that no accessor clashes with Activity.getTitle().
    private var title: String? = null
    var price: Float? = null
    var trackingScreenName: String? = null

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun onBackClicked() {
        this.finish()
    }

    override fun getBackPressHandler(): () -> Unit = {
        this.finish()
    }

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun getScreenTracking(): AnalyticsScreen =
        CustomTrackedScreen("1", this.trackingScreenName ?: this.eServiceCode ?: this.title ?: "booking_webview", "booking")

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        this.url = extras?.getString("url")
        if (this.url == null) {
            this.finish()
            return
        }
        this.eServiceCode = extras?.getString("eServiceCode")
        this.title = extras?.getString("title")
        // The route types the price as a float; a link may also carry it as text.
        this.price = extras?.get("price")?.let { it as? Float ?: it.toString().toFloatOrNull() }
        this.trackingScreenName = extras?.getString("trackingScreenName")
    }

    override fun initViews() {
        this.displayModeContainer = findViewById(R.id.display_mode_container)
        this.webView = findViewById(R.id.web_view)
        this.webView.gpsAllowed = true
        this.webView.setDomStorageEnabled(true)
        this.webView.webViewListener = object : WebViewListener {
            override fun onWebViewFinished(webView: WebView) {
                displayModeContainer.setDisplayMode(ClearErrorEvent())
            }
        }
        this.title?.let { title ->
            findViewById<AppCompatTextView>(R.id.url_title)?.text = title
        }
        this.url?.let { url ->
            this.displayModeContainer.setDisplayMode(LoadingEvent())
            AppLogger.debug("booking webview : load url $url")
            this.webView.loadUrl(url)
        }
    }

    override fun observeData() {
    }

    override fun setupListeners() {
    }
}
