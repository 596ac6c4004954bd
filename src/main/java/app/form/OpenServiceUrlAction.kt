/*
 * Clears any status error, then opens a service URL either in an external browser or through
 * in-app navigation to a web view with toolbar. The choice depends on whether the URL contains a
 * string resource.
 */
package app.form

import android.content.Context
import displaymode.ClearErrorEvent
import app.navigation.ActionRequest
import app.navigation.RouteLauncher
import fr.pritadex.myairport.core.domain.model.service.ServiceSpecificUrl
import fr.pritadex.myairport.R

class OpenServiceUrlAction(
    private val vm: FormViewModel,
    private val urlItem: ServiceSpecificUrl,
    private val context: Context,
) {
    suspend operator fun invoke() {
        vm.status.value = ClearErrorEvent(null)

        val urlString = urlItem.url

        // The match is case-sensitive, and a null URL gives false, so it takes the in-app
        // navigation branch.
        val shouldLaunchChrome =
            urlString?.contains(context.getString(R.string.yext_link), ignoreCase = false) == true

        if (shouldLaunchChrome) {
            urlItem.url?.let { url ->
                RouteLauncher.openExternalUrl(context, url)
            }
        } else {
            RouteLauncher.navigate(ActionRequest(urlItem.url, context.getString(R.string.navigation_webview_with_tool_bar)), context)
        }
    }
}
