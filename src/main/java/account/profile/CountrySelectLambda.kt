/*
 * Records a selected country phone model on the create-account view model, then publishes it on
 * the main dispatcher through CountryModelLambda.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

internal class CountrySelectLambda(
    private val viewModel: CreateAccountViewModel,
    private val model: CountryPhoneModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The field is set first, on the caller's dispatcher, so it is already stored when
        // observers see the LiveData change.
        viewModel.selectedCountryPhone = model
        withContext(Dispatchers.Main) {
            CountryModelLambda(viewModel, model).invoke(this)
        }
    }
}
