/*
 * Passes the item to NavigationUtils2.navigate with the given activity. It builds an ActionRequest
 * from the item's title and its page URL, using an empty string when there is no URL.
 */
package app.servicemenu2

import android.app.Activity
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuItem
import kotlinx.coroutines.CoroutineScope

class TrackServiceClickLambda(
    val menuItem: ServiceMenuItem,
    val activity: Activity,
) {

    suspend operator fun invoke(
        registry: CoroutineScope,
    ) {
        // Built even when pageUrl is null, then handed to navigation.
        val actionRequest = ActionRequest(
            uri = menuItem.pageUrl.orEmpty(),
            title = menuItem.title
        )

        NavigationUtils2.navigate(actionRequest, activity)
    }
}
