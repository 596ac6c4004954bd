package account.profile

import androidx.lifecycle.J_2
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

suspend fun selectCountryPhoneCoroutine(
    viewModel: UserInfoViewModel,
    countryPhone: CountryPhoneModel?) {
    // A null model throws NullPointerException here, before anything is published to userState.
    viewModel.selectedCountryPhone = countryPhone!!
    withCoroutineContext(IoDispatcher.dispatcher) {
        (viewModel.userState as J_2<CountryPhoneModel>).g(countryPhone)
    }
}
