/*
 * Captures the generic type List<RptnCountryModel> so Gson can deserialize country lists despite
 * type erasure.
 */
package fr.pritadex.myairport.app_pritalio.interactor

import com.google.gson.reflect.TypeToken

import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel

internal class RptnCountriesTypeToken : TypeToken<List<RptnCountryModel>>()
