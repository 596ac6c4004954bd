/*
 * Declares the Retrofit call that posts a flight's details and gets back the banner to show for
 * it.
 */
package fr.pritadex.myairport.framework.banner.net

import fr.pritadex.myairport.framework.banner.net.model.BannerFlightDetailsRequestJson
import fr.pritadex.myairport.framework.banner.net.model.BannerJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface BannerApiService {

   /**
    * The culture string fills the {culture} path segment, the request object is serialized as the
    * body, and the caller must execute or enqueue the returned Call.
    */
   @POST("api/{culture}/Banner/FlightDetails")
   fun getFlightDetailsBanner(@Path("culture") culture: String,
                              @Body request :  BannerFlightDetailsRequestJson): Call<BannerJson>

}
