/*
 * Delegates to a private lambda class that returns a new, empty MutableLiveData of country phone
 * models on each call; the view model uses it as a lazy initializer.
 */
package app.countryphone

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

internal object LiveDataFactory : Function0<MutableLiveData<List<CountryPhoneModel>>> by LiveDataFactoryLambda() {
    private class LiveDataFactoryLambda : Function0<MutableLiveData<List<CountryPhoneModel>>> {
        override fun invoke(): MutableLiveData<List<CountryPhoneModel>> = MutableLiveData()
    }
}
