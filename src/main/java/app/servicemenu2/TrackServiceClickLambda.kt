package app.servicemenu2

import android.app.Activity
import app.navigation.ActionRequest
import app.navigation.NavigationUtils
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuItem
import kotlinx.coroutines.CoroutineScope

class TrackServiceClickLambda(
    val menuItem: ServiceMenuItem,
    val activity: Activity,
) {

    suspend operator fun invoke(
        registry: CoroutineScope,
    ) {
        // Built even when pageUrl is null, then handed to navigation under the service category.
        val actionRequest = ActionRequest(
            targetUrl = menuItem.pageUrl,
            targetLabel = menuItem.title,
            category = "service",
            viewId = 4
        )

        NavigationUtils.navigate(actionRequest, activity)
    }
}
