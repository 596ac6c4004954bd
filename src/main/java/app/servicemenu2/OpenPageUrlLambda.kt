/*
 * Opens the item's page URL as an external link and reports what happened. It returns Unit when a
 * URL was present and handed to NavigationUtils2.openExternalUrl, and null when pageUrl is null
 * and nothing was opened.
 */
package app.servicemenu2

import android.app.Activity
import app.navigation.NavigationUtils2
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuItem
import kotlinx.coroutines.CoroutineScope

class OpenPageUrlLambda(
    val menuItem: ServiceMenuItem,
    val activity: Activity,
) {

    suspend operator fun invoke(registry: CoroutineScope): Unit? {
        var unit: Unit? = null
        menuItem.pageUrl?.let { url ->
            NavigationUtils2.openExternalUrl(activity, url)
            unit = Unit
        }
        return unit
    }
}
