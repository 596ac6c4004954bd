/*
 * Stores the chosen country in the view model, then publishes it to userState on the main thread.
 */
package account.profile

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectCountryPhoneCoroutine(
    viewModel: UserInfoViewModel,
    countryPhone: CountryPhoneModel?) {
    // A null country throws here, before the view model changes.
    viewModel.selectedCountryPhone = countryPhone!!
    withContext(Dispatchers.Main) {
        (viewModel.userState as MutableLiveData<CountryPhoneModel>).value = countryPhone
    }
}
