package listener

import android.webkit.WebView

/**
 * What a screen hears from its AdpWebView: page loaded, load errors, and links it may handle
 * itself (true when it did).
 */
interface WebViewListener {

    fun onWebViewFinished(webView: WebView) {}

    fun onError() {}

    fun onHttpError() {}

    fun handleUrl(url: String): Boolean = false
}
