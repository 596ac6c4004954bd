/*
 * Declares the flight API's HTTP endpoints as a Retrofit interface, whose implementation Retrofit
 * generates at runtime. Every endpoint puts a culture string into the path and returns a Call that
 * does nothing until it is executed or enqueued. Responses are converted into the model classes.
 */
package fr.pritadex.myairport.framework.flight.datasource.net

import fr.pritadex.myairport.framework.flight.datasource.net.model.AirlineJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.DestinationJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightDetailsJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.FlightTransportBagageJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.GetFlightByNumberRequestJson
import fr.pritadex.myairport.framework.flight.datasource.net.model.NextFlightsJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FlightApiService {

    /**
     * compositeKey may be null, and Retrofit then leaves that query parameter out of the URL
     * instead of sending it empty.
     */
    @GET("api/{culture}/flight/detailv2")
    fun getFlight(@Path("culture") culture: String,
                  @Query("compositeKey") compositeKey: String?): Call<FlightDetailsJson>

    /**
     * isArrival and date are sent as their toString text, so date goes out as the raw Long number;
     * query and codeIata are left out when null, so callers can filter by text, by airport, by
     * both or by neither.
     */
    @GET("api/{culture}/flight/search")
    fun searchFlights(@Path("culture") culture: String,
                      @Query("isArrival") isArrival: Boolean,
                      @Query("Date") date: Long,
                      @Query("query") query: String?,
                      @Query("codeIata") iataCode: String?): Call<List<FlightJson>>

    @GET("api/{culture}/flight/current")
    fun getNextFlights(@Path("culture") culture: String,
                       @Query("nbFlights") number: Int,
                       @Query("codeAirport") airportIataCode: String): Call<NextFlightsJson>

    /**
     * The scanned boarding-pass content goes whole into the data query value, which Retrofit
     * URL-encodes.
     */
    @GET("api/{culture}/flight/cab")
    fun getScannedBoardingPassInfo(@Path("culture") culture: String,
                                   @Query("data") data: String): Call<List<FlightJson>>

    /**
     * Any of company, city or country left null is dropped from the URL, so the search narrows
     * only by the values given.
     */
    @GET("api/{culture}/flight/airlines")
    fun searchAirlines(@Path("culture") culture: String,
                       @Query("company") code: String?,
                       @Query("city") city: String?,
                       @Query("country") country: String?): Call<List<AirlineJson>>

    @GET("api/{culture}/flight/airlines/details")
    fun getAirline(@Path("culture") culture: String,
                   @Query("companycode") code: String?): Call<AirlineJson>

    @GET("api/{culture}/flight/AllCities")
    fun getDestinations(@Path("culture") culture: String): Call<List<DestinationJson>>

    /**
     * This is the only POST call: the request object is serialized into the body by the converter
     * Retrofit was built with, not sent as query parameters.
     */
    @POST("api/{culture}/flight/GetFlightByNumber")
    fun getFlightByNumber(@Path("culture") culture: String,
                          @Body request: GetFlightByNumberRequestJson): Call<FlightTransportBagageJson>
}
