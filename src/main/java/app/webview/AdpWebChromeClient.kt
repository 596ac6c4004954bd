/*
 * Answers a page's geolocation prompt for an AdpWebView. It does so only when the view allows GPS
 * and its context is a ComponentActivity. It then launches on the main dispatcher, puts a
 * LocationSettingsHelper provider on the view if none is set yet, and grants the origin only once
 * that helper reports location as enabled. If any of these checks fails, the callback is never
 * invoked, so the page gets no answer.
 */
package app.webview

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import dagger.internal.DoubleCheck
import app.location.LocationSettingsHelper
import javax.inject.Provider
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.webview.ui.AdpWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AdpWebChromeClient(private val webView: AdpWebView) : WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback,
    ) {
        if (webView.gpsAllowed) {
            val context = webView.context
            if (context is ComponentActivity) {
                CoroutineScope(Dispatchers.Main).launch {
                    // Provide the use case when the view has not been given one yet
                    if (webView.activateLocationUseCase == null) {
                        val locationComponent = webView.context.applicationContext as MyAirportApplication
                        locationComponent.appComponent
                        // DoubleCheck.lazy memoizes the provider, so one helper is created and
                        // reused on later prompts from this view.
                        webView.activateLocationUseCase = DoubleCheck.lazy(Provider { LocationSettingsHelper() })
                    }
                    // Blocks below rely on the view's Lazy yielding a LocationSettingsHelper. A
                    // false result skips the callback entirely.
                    val runResult = (webView.activateLocationUseCase!!.get() as LocationSettingsHelper).ensureLocationEnabled(context)
                    if (runResult) {
                        // Arguments are origin, allow true and retain false, so the grant is not
                        // remembered and the page is asked again on later requests.
                        callback.invoke(origin, true, false)
                    }
                }
            }
        }
    }
}
