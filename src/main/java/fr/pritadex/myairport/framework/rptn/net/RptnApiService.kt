/*
 * Retrofit endpoint that returns the config as a list of key/value entries for the culture given
 * in the path.
 */
package fr.pritadex.myairport.framework.rptn.net

import fr.pritadex.myairport.framework.rptn.net.model.RptnConfigJson

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface RptnApiService {

    @GET("api/{culture}/CMS/rptn/config")
    fun getRptnConfig(@Path("culture") culture: String): Call<List<RptnConfigJson>>
}
