/*
 * Configures a WebView for in-app pages with JavaScript, geolocation, zoom without on-screen
 * controls and a wide-viewport layout. Navigation and browser UI events go to AdpWebViewClient and
 * AdpWebChromeClient, which both receive this view. The public flags and routing lists are state
 * for those clients to read, and this class only fills the lists from string resources. In the
 * layout editor all setup is skipped, which leaves default settings and empty lists.
 */
package fr.pritadex.myairport.webview.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import fr.pritadex.myairport.R
import listener.WebViewListener
import dagger.Lazy
import app.webview.AdpWebChromeClient
import app.webview.AdpWebViewClient

open class AdpWebView : WebView {
    var activateLocationUseCase: Lazy<*>? = null
    var limitToDomainUrl: Boolean = false
    var gpsAllowed: Boolean = false
    var webViewListener: WebViewListener? = null
    var handleSchemes: Boolean = true
    var handleRouting: Boolean = true
    var navigationAllowed: Boolean = true

    /**
     * Property initializers, including the lazy list delegates declared below, run before this
     * body, so the lists can be filled here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!this.isInEditMode) {
            this.webViewClient = AdpWebViewClient(this)
            this.clearCache(true)
            val allowWebGPS = true
            val webSettings = this.settings
            webSettings.javaScriptEnabled = true
            webSettings.setGeolocationEnabled(allowWebGPS)
            webSettings.mixedContentMode = 2
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            this.setResponsiveModeEnabled(true)
            this.webChromeClient = AdpWebChromeClient(this)
            this.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            this.context?.let {
                this.schemesToRoute.add(it.getString(R.string.scheme_tel))
                this.schemesToRoute.add(it.getString(R.string.scheme_sms))
                this.schemesToRoute.add(it.getString(R.string.scheme_mailto))
                this.schemesToRoute.add(it.getString(R.string.scheme_geo))
                this.domainSuffixesToRoute.add(it.getString(R.string.domain_youtube))
            }
        }
    }

    final override fun onScrollChanged(x: Int, y: Int, xPrev: Int, yPrev: Int) {
        super.onScrollChanged(x, y, xPrev, yPrev)
        this.canScrollVertically(1)
    }

    /**
     * Capacity 2 is only an initial size; the constructor adds four schemes to this list, so it
     * grows.
     */
    val schemesToRoute: MutableList<String> by lazy {
        ArrayList<String>(2)
    }
    val domainsToRoute: MutableList<String> by lazy {
        ArrayList<String>(2)
    }
    val domainSuffixesToRoute: MutableList<String> by lazy {
        ArrayList<String>(2)
    }

    fun setDomStorageEnabled(enable: Boolean) {
        this.settings.domStorageEnabled = enable
    }

    fun setResponsiveModeEnabled(enable: Boolean) {
        val settings = this.settings
        settings.loadWithOverviewMode = enable
        settings.useWideViewPort = enable
    }

    /**
     * Case-sensitive suffix test on the whole string, so "a.PNG" or "a.png?v=1" both return false.
     */
    fun isImageUrl(url: String): Boolean {
        return url.endsWith(".ico") || url.endsWith(".svg") || url.endsWith(".gif") || url.endsWith(
            ".png"
        ) || url.endsWith(".jpg")
    }
}
