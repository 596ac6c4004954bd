package app.countryphone

import androidx.lifecycle.J_2
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * Each invoke returns a new holder, so every lazy owner gets its own instance.
 */
internal object LiveDataFactory : Function0<J_2<List<CountryPhoneModel>>> by LiveDataFactoryLambda() {
    private class LiveDataFactoryLambda : Function0<J_2<List<CountryPhoneModel>>> {
        override fun invoke(): J_2<List<CountryPhoneModel>> = J_2()
    }
}
