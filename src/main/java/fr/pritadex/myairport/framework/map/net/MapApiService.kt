/*
 * Declares Retrofit endpoints for sky view maps: one asks for the latest version info, the other
 * downloads an archive for a given version number.
 */
package fr.pritadex.myairport.framework.map.net

import okhttp3.ResponseBody
import fr.pritadex.myairport.framework.map.net.model.SkyViewVersionJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface MapApiService {

    @GET("api/{culture}/skyView/GetlastVersionInfo")
    fun getLatestSkyViewVersionAvailable(@Path("culture") culture: String): Call<SkyViewVersionJson>

    @Streaming
    @GET("api/{culture}/skyView/GetSkyViewArchive")
    fun downloadSkyView(
            @Path("culture") culture: String,
            @Query("versionNumber") version: Int,
            @Query("type") type: Int): Call<ResponseBody>

}
