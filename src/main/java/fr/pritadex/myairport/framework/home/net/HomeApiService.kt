/*
 * Declares the Retrofit endpoint for the home-page tile group of a culture, returning an
 * unexecuted Call that the caller must run.
 */
package fr.pritadex.myairport.framework.home.net

import fr.pritadex.myairport.framework.home.net.model.HomeTilesGroupJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface HomeApiService {
    @GET("api/{culture}/CMS/HomePage")
    fun getHomeTiles(@Path(value = "culture") culture: String): Call<HomeTilesGroupJson>
}
