/*
 * Declares two Retrofit GET endpoints that return key/value configuration lists, with the culture
 * string substituted into the URL path.
 */
package fr.pritadex.myairport.framework.config.net

import fr.pritadex.myairport.framework.config.net.model.FeatureConfigJson
import fr.pritadex.myairport.framework.config.net.model.GlobalConfigJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigApiService {
    /**
     * Returns a Call that sends nothing until the caller executes or enqueues it.
     */
    @GET("api/{culture}/configuration/featuresConfig")
    fun getFeatureConfig(@Path("culture") culture: String): Call<List<FeatureConfigJson>>

    @GET("api/{culture}/configuration/globalConfig")
    fun getGlobalConfig(@Path("culture") culture: String): Call<List<GlobalConfigJson>>
}
