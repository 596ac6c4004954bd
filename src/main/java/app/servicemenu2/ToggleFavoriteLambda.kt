/*
 * Toggles a menu entry's expanded state in two places: the expandedStates map, keyed by id, and
 * the matching entry in the current menu list.
 */
package app.servicemenu2

import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuItemModel
import kotlinx.coroutines.CoroutineScope

class ToggleFavoriteLambda(
    val viewModel: ServiceMenuViewModel,
    val toggleRequest: ServiceMenuItemModel,
)  {

    suspend operator fun invoke(registry: CoroutineScope) {
        // Both writes use the negation of the request's flag, so they agree. A request with
        // expanded false stores true in the map and sets true on the list entry.
        viewModel.expandedStates[toggleRequest.id] = !toggleRequest.expanded
        // The list entry is changed in place and the LiveData value is not reassigned. If the
        // entry is missing or is not a ServiceMenuItemModel, only the map is updated.
        viewModel.menuLiveData.value
            ?.firstOrNull { (it as? IdentifiableItemModel)?.id == toggleRequest.id }
            ?.run { this as? ServiceMenuItemModel }
            ?.run {
                this.expanded = !toggleRequest.expanded
            }
    }
}
