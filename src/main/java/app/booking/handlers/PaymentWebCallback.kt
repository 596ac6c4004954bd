/*
 * Receives values for a payment web screen and routes them by type: type 0 treats the value as a
 * DisplayMode, closing the web view on CloseScreenEvent and showing any other mode in the
 * container; any other type treats it as an HTML string, loaded into the fragment's web view
 * unless null or blank.
 */
package app.booking.handlers

import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartPaymentWebFragment

class PaymentWebCallback(
    val fragment: ShoppingCartPaymentWebFragment, val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (type) {
            0 -> {
                val mode = t as DisplayMode
                if (mode is CloseScreenEvent) {
                    fragment.closeWebView()
                } else {
                    fragment.displayModeContainer.setDisplayMode(mode)
                }
            }
            else -> {
                val html = t as String?
                if (!html.isNullOrBlank()) fragment.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        }
    }
}
