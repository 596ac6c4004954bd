package app.booking.handlers

import android.net.Uri
import androidx.lifecycle.viewModelScope
import booking.checkout.LaunchRedirectHandler
import displaymode.ClearErrorEvent
import android.webkit.WebView
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartPaymentWebFragment
import kotlinx.coroutines.launch
import listener.WebViewListener

/**
 * Listens to the payment web page: the page shows once loaded, and the billing service's redirect (the link carrying
 * the order's `success`) ends the payment with [LaunchRedirectHandler].
 */
class PaymentWebViewListener(private val fragment: ShoppingCartPaymentWebFragment) : WebViewListener {

    override fun onWebViewFinished(webView: WebView) {
        fragment.displayModeContainer.setDisplayMode(ClearErrorEvent(null))
    }

    override fun handleUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.getQueryParameter("success") == null) return false
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { LaunchRedirectHandler(uri, viewModel).invoke() }
        return true
    }
}
