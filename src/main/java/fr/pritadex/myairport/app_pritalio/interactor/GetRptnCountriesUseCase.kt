package fr.pritadex.myairport.app_pritalio.interactor

import android.content.Context
import app.assets.readAsset
import com.google.gson.Gson
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel

/** The countries of the e-gate questionnaire, read from the bundled asset. */
class GetRptnCountriesUseCase(private val context: Context) {

    fun getCountries(): List<RptnCountryModel>? =
        context.readAsset("country/rptn_countries.json")?.let { Gson().fromJson(it, RptnCountriesTypeToken().type) }
}
