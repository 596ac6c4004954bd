/*
 * When location permission is missing and a roadmap model is loaded, either opens the map at the
 * model's check-in and boarding points or shows an info dialog, depending on
 * permissionDialogState. Nothing happens if permission is granted or the model is null.
 */
package app.roadmap.viewmodel

import android.content.Context
import app.navigation.MapRoute
import app.navigation.NavigationUtils2 as NavigationUtils
import app.mapper.PermissionChecker
import app.mapper.PermissionType
import app.ui.DialogHelper
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.showPermissionDialogLambda(context: Context, viewModel: RoadmapViewModel) {
    if (!PermissionChecker().isPermissionGranted(context, PermissionType.LOCATION)) {
        (viewModel.roadmapModelLiveData.value as RoadmapModel?)?.let { model ->
            if (viewModel.permissionDialogState.value.value == true) {
                NavigationUtils.navigate(
                    MapRoute(null, model.checkInPoiId, model.boardingPoiId, null, 0),
                    context
                )
            } else {
                // Only the dialog switches to Main; the navigation branch runs on the caller's
                // dispatcher.
                withContext(Dispatchers.Main) {
                    DialogHelper.showInfoDialog(context, 0, 2131822618)
                }
            }
        }
    }
}
