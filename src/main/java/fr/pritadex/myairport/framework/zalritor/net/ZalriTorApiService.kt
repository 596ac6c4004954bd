/*
 * Declares one Retrofit GET that fetches the culture's menu as ZalriTorMenuJson; the Call runs
 * only once executed or enqueued.
 */
package fr.pritadex.myairport.framework.zalritor.net

import fr.pritadex.myairport.framework.zalritor.net.model.ZalriTorMenuJson

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ZalriTorApiService {

    @GET("api/{culture}/cms/ZalriTorMenu")
    fun getMenu(@Path("culture") culture: String): Call<ZalriTorMenuJson>
}
