/*
 * Declares a Retrofit endpoint that probes server health; the Unit body leaves only the HTTP
 * status to inspect.
 */
package fr.pritadex.myairport.framework.maintenance.datasource.net

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface MaintenanceApiService {
    @GET("api/{culture}/Monitoring/Health")
    fun getServerHealth(@Path("culture") culture: String): Call<Unit>

}
