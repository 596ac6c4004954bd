/*
 * Retrofit endpoints for news and flash alerts; each puts the culture into the path and returns an
 * unexecuted Call.
 */
package fr.pritadex.myairport.framework.info.net

import fr.pritadex.myairport.framework.info.net.model.AlertInfoJson
import fr.pritadex.myairport.framework.info.net.model.NewsInfoJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InfoApiService {

    @GET(value = "api/{culture}/filActuV3")
    fun getNewsInfo(@Path("culture") culture: String): Call<List<NewsInfoJson>>

    /**
     * Sends targetId as the target query parameter and expects a single alert object rather than a
     * list.
     */
    @GET(value = "api/{culture}/alert/flash")
    fun getAlertInfo(@Path("culture") culture: String,
                     @Query("target")
                     targetId: Int): Call<AlertInfoJson>
}
