/*
 * Shows one URL passed through intent extras in an AdpWebView, with an optional title bar and
 * analytics naming. handleIntentExtras stores the url, title and tracking names. initViews then
 * binds the views, shows a loading state and starts the load. The listener runs DisplayModeTask
 * once the view reports the page finished. Back navigation, by button or by press, simply finishes
 * the activity.
 */
package fr.pritadex.myairport.webview.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.InjectingActivity
import torvivik.DisplayModeTask
import displaymode.LoadingEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import listener.WebViewListener
import app.logging.AppLogger
import app.tracking3.AnalyticsScreen
import app.tracking3.CustomTrackedScreen

open class WebViewActivity : InjectingActivity() {

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var webView: AdpWebView

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun onBackClicked() {
        this.finish()
    }

    override fun getBackPressHandler(): () -> Unit = {
        this.finish()
    }

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    /**
     * Each name falls back in turn. With no tracking extras, a title "Flights" and any url, the
     * screen is "Flights"; with no title it is the url; with no url either, it is "webview". The
     * chapter falls back directly to "webview".
     */
    override fun getScreenTracking(): AnalyticsScreen {
        val screen = this.trackingScreenName ?: this.title ?: this.url ?: "webview"
        val chapter = this.trackingChapterName ?: "webview"
        return CustomTrackedScreen("1", screen, chapter)
    }

    override fun initViews() {
        this.displayModeContainer = findViewById(R.id.display_mode_container)
        this.webView = findViewById(R.id.web_view)
        this.webView.gpsAllowed = true
        this.webView.setDomStorageEnabled(true)
        this.webView.webViewListener = object : WebViewListener {
            override fun onWebViewFinished(webView: WebView) {
                DisplayModeTask(this@WebViewActivity, 1).run()
            }
        }
        this.title?.let { title ->
            findViewById<AppCompatTextView>(R.id.url_title)?.apply {
                this.text = title
                // The !! requires getAccentColor to return a color here, because a null would
                // throw.
                this.setTextColor(ColorStateList.valueOf(this@WebViewActivity.getAccentColor()!!))
            }
        }
        // With no url, neither the loading state nor a load is started.
        this.url?.let { url ->
            val loadingEvent = LoadingEvent()
            this.displayModeContainer.setDisplayMode(loadingEvent)
            AppLogger.debug("webview : load url $url")
            this.webView.loadUrl(url)
        }
    }

    var url: String? = null
    // Private so that no accessor clashes with Activity.getTitle().
    private var title: String? = null
    /** The title the caller gave the page, null when the page's own title is to be shown. */
    val customTitle: String? get() = title
    var trackingScreenName: String? = null
    var trackingChapterName: String? = null

    /**
     * finish() does not return early, so the title and tracking names are still read when the url
     * is missing; the activity is only marked to close.
     */
    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        if (extras != null) {
            val url = extras.getString("url")
            if (url != null) {
                this.url = url
            } else {
                this.finish()
            }
            this.title = extras.getString("title")
            this.trackingScreenName = extras.getString("trackingScreenName")
            this.trackingChapterName = extras.getString("trackingChapterName")
        } else {
            this.finish()
        }
    }
    override fun observeData() {
    }

    override fun setupListeners() {
    }
}
