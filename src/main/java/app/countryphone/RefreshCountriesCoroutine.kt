/*
 * Loads the country phone list through the view model's loader on the Default dispatcher. It then
 * switches to Main to publish the list to the countries live data and to restore the selected
 * country it was given.
 */
package app.countryphone

import android.content.Context
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshCountriesCoroutine(
    private val viewModel: CountryPhoneViewModel,
    private val context: Context,
    private val selectedCountry: CountryPhoneModel?,
) {
    suspend fun invoke() {
        // Load off the main thread, then publish the result on the main thread.
        withContext(Dispatchers.Default) {
            val map = viewModel.getAllCountryPhonesUseCase.loadCountryPhones(context)
            withContext(Dispatchers.Main) {
                viewModel.countries.setValue(map)
                // A null selection leaves the view model's current selection untouched.
                if (selectedCountry != null) viewModel.selectedCountry = selectedCountry
            }
        }
    }
}
