/*
 * Publishes a chosen country phone model by casting the view model's birthErrorState to
 * MutableLiveData and setting it.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

internal class CountryModelLambda(
    private val viewModel: CreateAccountViewModel,
    private val model: CountryPhoneModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * LiveData.setValue must run on the main thread, which is why CountrySelectLambda calls this
     * under Dispatchers.Main.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (viewModel.birthErrorState as MutableLiveData<CountryPhoneModel>).setValue(
            model
        )
    }
}
