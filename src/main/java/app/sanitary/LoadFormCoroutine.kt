/*
 * Builds the subcategory list and the flight category list with false, and the combined categories
 * with true from both builders. All of this runs on the Default dispatcher, and the three results
 * are stored on the view model.
 */
package app.sanitary

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFormCoroutine(private val viewModel: SolveRaViewModel, private val context: Context) {
    suspend fun invoke() {
        withContext(Dispatchers.Default) {
            viewModel.subcategories = viewModel.buildCategories1(context, false)
            viewModel.flightCategories = viewModel.buildCategories2(context, false)
            viewModel.categories = viewModel.buildCategories1(context, true) +
                viewModel.buildCategories2(context, true)
        }
    }
}
