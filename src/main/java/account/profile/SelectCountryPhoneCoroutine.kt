package account.profile

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

suspend fun selectCountryPhoneCoroutine(
    viewModel: UserInfoViewModel,
    countryPhone: CountryPhoneModel?) {
    // A null model throws NullPointerException here, before anything is published to userState.
    viewModel.selectedCountryPhone = countryPhone!!
    withCoroutineContext(IoDispatcher.dispatcher) {
        (viewModel.userState as MutableLiveData<CountryPhoneModel>).setValue(countryPhone)
    }
}
