/*
 * Finds the tapped menu item in the view model's groups, first by group id and then by item id,
 * and opens it. A page URL that contains the text of R.string.com_airports_myairport goes to
 * OpenPageUrlLambda. Every other item, including one with no URL, goes to TrackServiceClickLambda.
 */
package app.servicemenu2

import fr.pritadex.myairport.R
import android.app.Activity
import app.servicemenu3.ServiceMenuChildlessItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FindAndOpenMenuItemLambda(
    val viewModel: ServiceMenuViewModel,
    val target: ServiceMenuChildlessItemModel,
    val activity: Activity,
) {

    suspend operator fun invoke(registry: CoroutineScope) {
        // If no group matches target.groupId, or no item in it matches target.id, nothing happens.
        ServiceMenuViewModel.findGroupById(
            target.groupId,
            viewModel.serviceMenuGroups
        )?.items?.firstOrNull { it.id == target.id }
            ?.run {
                // les pages internes s'ouvrent directement, les autres passent par la navigation
                if (this.pageUrl?.let { it.contains(activity.getString(R.string.com_airports_myairport), false) } ?: false) {
                    // The URL match is case-sensitive. Both branches switch to Main because they
                    // start navigation from the activity.
                    withContext(Dispatchers.Main) {
                        OpenPageUrlLambda(this@run, activity).invoke(this)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        TrackServiceClickLambda(
                            menuItem = this@run,
                            activity = activity,
                        ).invoke(this)
                    }
                }
            }
    }
}
