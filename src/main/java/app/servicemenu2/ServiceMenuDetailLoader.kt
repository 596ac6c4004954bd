package app.servicemenu2

import androidx.lifecycle.viewModelScope
import app.servicemenu3.ServiceMenuItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun loadServiceMenuDetail(viewModel: ServiceMenuViewModel, item: ServiceMenuItemModel) {
    viewModel.viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.Default) {
            // The item is flipped and its new state recorded by id first, because the rebuild
            // creates new models that read expandedStates.
            item.isExpanded = !item.isExpanded
            viewModel.expandedStates[item.id] = item.isExpanded
            ServiceMenuViewModel.publishMenuGroups(viewModel, viewModel.serviceMenuGroups)
        }
    }
}
