/*
 * Publishes the category items, then the preselected category if one is given. Both run on the
 * Main dispatcher inside a Default-dispatcher block, so the items always arrive before the
 * selection.
 */
package app.sanitary

import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryInitCoroutine(
    private val category: SolveRaCategoryModel?,
    private val viewModel: CategoryPickerViewModel,
    private val items: List<SolveRaCategoryModel>,
) {
    suspend fun invoke() {
        withContext(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                viewModel.itemsLiveData.value.setValue(items)
            }
            // A null category leaves the current selection unchanged.
            if (category != null) {
                withContext(Dispatchers.Main) {
                    viewModel.selectedCategoryLiveData.value.setValue(category)
                }
            }
        }
    }
}
