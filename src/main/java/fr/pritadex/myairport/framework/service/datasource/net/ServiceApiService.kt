/*
 * Declares a Retrofit GET endpoint that returns the service menu, with culture substituted into
 * the request path.
 */
package fr.pritadex.myairport.framework.service.datasource.net

import fr.pritadex.myairport.framework.service.datasource.net.model.ServiceMenuJson

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ServiceApiService {

    @GET("api/{culture}/cms/ServiceGroups")
    fun getMenu(@Path("culture") culture: String): Call<ServiceMenuJson>

}
