package fr.pritadex.myairport.app_main.booking.main.ui

import android.os.Bundle
import app.tracking3.AnalyticsScreen
import app.tracking3.CustomTrackedScreen
import fr.pritadex.myairport.webview.ui.WebViewActivity

/**
 * Books an e-Service in its web page (the route `booking_webview`: `eServiceCode`, `url`, `title`, `price`): the app's
 * web view, tracked under the e-Service's code in the booking chapter.
 */
class BookingWebViewActivity : WebViewActivity() {

    var eServiceCode: String? = null

    override fun getScreenTracking(): AnalyticsScreen =
        CustomTrackedScreen("1", this.trackingScreenName ?: this.eServiceCode ?: this.customTitle ?: "booking_webview", "booking")

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        this.eServiceCode = extras?.getString("eServiceCode")
    }
}
