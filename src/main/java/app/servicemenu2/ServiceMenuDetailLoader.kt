/*
 * Flips an item's expanded flag on the Default dispatcher, then republishes the stored groups so
 * the rebuilt models reflect it.
 */
package app.servicemenu2

import androidx.lifecycle.viewModelScope
import app.servicemenu3.ServiceMenuItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun loadServiceMenuDetail(viewModel: ServiceMenuViewModel, item: ServiceMenuItemModel) {
    viewModel.viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.Default) {
            item.expanded = !item.expanded
            // Recorded by id so later rebuilds restore this item's state.
            viewModel.expandedStates[item.id] = item.expanded
            ServiceMenuViewModel.publishMenuGroups(viewModel, viewModel.serviceMenuGroups)
        }
    }
}
