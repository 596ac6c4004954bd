package app.countryphone

import androidx.lifecycle.ViewModel
import app.misc.CountryPhoneLoader
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

class CountryPhoneViewModel(
    val getAllCountryPhonesUseCase: CountryPhoneLoader
) : ViewModel() {

    /**
     * Built on first access, once per view model instance.
     */
    val countries by lazy(LiveDataFactory)
    var selectedCountry: CountryPhoneModel? = null

    /** Where the selected country is in the list; -1 when none is selected or listed. */
    val selectedCountryIndex: Int get() = countries.value?.indexOf(selectedCountry) ?: -1
}
