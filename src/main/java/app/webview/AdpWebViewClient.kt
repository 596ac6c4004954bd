/*
 * Connects an AdpWebView's page events and navigation to its webViewListener and to other apps.
 * Page-finish events, resource errors and HTTP errors are forwarded after it filters out script
 * failures, 502 and 404 responses, and image URLs. shouldOverrideUrlLoading first turns tel and
 * mail links into dial and email intents when handleSchemes is set. It then uses routing lists,
 * domain limits and navigationAllowed to decide whether a URL stays in the view. Any other URL is
 * offered to the listener and, if the listener does not take it, opened in an external activity.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging2.LogForest
import app.mapper.IntentHelper
import android.net.Uri
import fr.pritadex.myairport.R
import fr.pritadex.myairport.webview.ui.AdpWebView
import java.net.URISyntaxException
import java.util.Locale

internal class AdpWebViewClient(private val webView: AdpWebView) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        webView.webViewListener?.onWebViewFinished(view)
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String,
    ) {
        // The int-code variant only defers to the base class, so listeners hear about errors only
        // through the request-based overload below.
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        val url = request.url.toString()
        // The check is on the full URL, so app.js fails silently but app.js?v=2 still reaches
        // onError.
        if (url.endsWith(".js")) {
            return
        }
        webView.webViewListener?.onError()
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        // 502 and 404 are dropped silently, while any other status, such as 500 or 403, goes on to
        // the image checks.
        if (errorResponse.statusCode == 502 || errorResponse.statusCode == 404) {
            return
        }
        val url = request.url.toString()
        if (webView.isImageUrl(url)) {
            return
        }
        // lastPathSegment drops the query string and the host. A null segment becomes the text
        // "null" through toString.
        if (webView.isImageUrl(request.url.lastPathSegment.toString())) {
            return
        }
        webView.webViewListener?.onHttpError()
    }

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError,
    ) {
        // The base class handles certificate errors, and the listener is not told.
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val loadUrl = request.url.toString()

        LogForest().verbose("shouldOverrideUrlLoading loadUrl = $loadUrl")

        if (webView.handleSchemes) {
            val telUrl = webView.context?.getString(R.string.telto)
            // The prefix comes from a string resource and is compared case-sensitively, so a
            // differently cased tel link falls through to the routing below.
            if (telUrl != null && loadUrl.startsWith(telUrl, ignoreCase = false)) {
                webView.context?.let { IntentHelper.dialNumber(it, loadUrl) }
                // The link counts as consumed even when the context is null and no dial intent is
                // sent; the same holds for mail links.
                return true
            }

            val mailUrl = webView.context?.getString(R.string.mailto)
            if (mailUrl != null && loadUrl.startsWith(mailUrl, ignoreCase = false)) {
                webView.context?.let {
                    // Positions come from a lower-cased copy so that ?SUBJECT= is also found, and
                    // they are then used to slice the original URL.
                    val subjectPosition = loadUrl.lowercase(Locale.getDefault()).indexOf("?subject=")
                    // The body marker may be ?body= or &body=. Both are six characters long, so
                    // adding "?body=".length skips either one.
                    val bodyPosition = loadUrl.lowercase(Locale.getDefault()).indexOf("?body=").takeIf { pos -> pos >= 0 }
                        ?: loadUrl.lowercase(Locale.getDefault()).indexOf("&body=")

                    var to: String
                    var subject: String? = null
                    var message: String? = null
                    if (subjectPosition > 0 && bodyPosition > 0) {
                        if (subjectPosition < bodyPosition) {
                            to = loadUrl.substring(mailUrl.length, subjectPosition)
                            subject = loadUrl.substring(subjectPosition + "?subject=".length, bodyPosition)
                            message = loadUrl.substring(bodyPosition + "?body=".length)
                        } else {
                            to = loadUrl.substring(mailUrl.length, bodyPosition)
                            message = loadUrl.substring(bodyPosition + "?body=".length, subjectPosition)
                            subject = loadUrl.substring(subjectPosition + "?subject=".length)
                        }
                    } else if (subjectPosition > 0) {
                        to = loadUrl.substring(mailUrl.length, subjectPosition)
                        subject = loadUrl.substring(subjectPosition + "?subject=".length)
                    } else if (bodyPosition > 0) {
                        to = loadUrl.substring(mailUrl.length, bodyPosition)
                        message = loadUrl.substring(bodyPosition + "?body=".length)
                    } else {
                        // With no markers, everything after the prefix becomes the recipient.
                        to = loadUrl.substring(mailUrl.length)
                    }

                    IntentHelper.sendEmail(to, subject, message, it)
                }
                return true
            }
        }

        if (loadUrl.isNotBlank()) {
            // Black list
            val routed = webView.handleRouting && (
                webView.schemesToRoute.contains(
                    Uri.parse(loadUrl)?.scheme?.lowercase(Locale.ROOT),
                ) ||
                    webView.domainsToRoute.contains(
                        Uri.parse(loadUrl)?.host?.lowercase(Locale.ROOT),
                    ) ||
                    webView.domainSuffixesToRoute.firstOrNull {
                        // A suffix match ignores case and does not require a dot boundary, unlike
                        // isInDomain.
                        Uri.parse(loadUrl)?.host?.endsWith(it, true) == true
                    } != null
                )

            // routed needs handleRouting and a listed scheme, exact host or host suffix, compared
            // ignoring case. A routed URL skips the in-view checks and goes straight to the
            // listener.
            if (!routed) {
                // limitToDomainUrl takes precedence over navigationAllowed. When it is set, only
                // main or secondary domain hosts stay in the view, and a null context keeps
                // nothing.
                if (webView.limitToDomainUrl) {
                    val context = webView.context
                    if (context != null) {
                        val host = Uri.parse(loadUrl)?.host?.lowercase(Locale.ROOT)
                        if (isInDomain(host, context.getString(R.string.domain_main))) {
                            // Returning false lets the WebView load the URL itself.
                            return false
                        }
                        if (isInDomain(host, context.getString(R.string.domain_secondary))) {
                            return false
                        }
                    }
                } else if (webView.navigationAllowed) {
                    return false
                }
            }

            //Redirection to external url or other application

            val responseHandled = webView.webViewListener?.handleUrl(loadUrl)


            // A null listener or a false result falls through to an external launch, while true
            // means the listener took the URL.
            if (responseHandled == null || !responseHandled) {
                //Not handle by externals don't know what the url is for
                LogForest().verbose("Handling external links with uri=$loadUrl")
                try {
                    webView.context?.let {
                        val httpKeyword = it.getString(R.string.http)
                        if (loadUrl.startsWith(httpKeyword, ignoreCase = true)) {
                            // Web URLs are parsed as intent-scheme URIs, then made browsable.
                            it.startActivity(browsableIntent(Intent.parseUri(loadUrl, Intent.URI_INTENT_SCHEME)))
                        } else {
                            val fileKeyword = it.getString(R.string.file)
                            if (loadUrl.startsWith(fileKeyword, ignoreCase = true)) {
                                it.startActivity(
                                    browsableIntent(
                                        Intent.parseUri(
                                            loadUrl,
                                            Intent.URI_ANDROID_APP_SCHEME,
                                        ),
                                    ),
                                )
                            } else {
                                // Any other scheme goes to whichever app handles ACTION_VIEW for
                                // it.
                                it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)))
                            }
                        }
                    }
                } catch (e: ActivityNotFoundException) {
                    // A missing handler or an unparsable URI is only logged. The method still
                    // returns true, so the view stays on its current page.
                    LogForest().verbose("No activity to open uri=$loadUrl")
                } catch (e: URISyntaxException) {
                    LogForest().verbose("Unable to parse uri=$loadUrl")
                }
            }
            return true
        }
        // Only blank URLs reach this point, and the WebView loads them itself.
        return false
    }

    /**
     * The host must equal the domain or end with a dot followed by it. For example.com, both
     * example.com and m.example.com match, but notexample.com does not. Only the domain is
     * lower-cased here, so the caller passes a lower-cased host.
     */
    private fun isInDomain(host: String?, domain: String): Boolean {
        val d = domain.lowercase(Locale.ROOT)
        return host != null && (host == d || host.endsWith(".$d"))
    }

    /**
     * Clearing component and selector stops a parsed intent URI from naming a specific target, and
     * only activities that accept CATEGORY_BROWSABLE can receive it.
     */
    private fun browsableIntent(intent: Intent): Intent {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }
}
