package app.countryphone

import androidx.lifecycle.e0_2
import app.misc.CountryPhoneLoader
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

class CountryPhoneViewModel(
    val getAllCountryPhonesUseCase: CountryPhoneLoader
) : e0_2() {

    /**
     * Built on first access, once per view model instance.
     */
    val countries by lazy(LiveDataFactory)
    var selectedCountry: CountryPhoneModel? = null
}
