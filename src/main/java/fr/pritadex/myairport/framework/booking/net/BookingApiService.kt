package fr.pritadex.myairport.framework.booking.net

import fr.pritadex.myairport.framework.booking.net.model.BookingMenuJson
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderBenefitsJson
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderJson
import fr.pritadex.myairport.framework.booking.net.model.BookingPayCartRequestJson
import fr.pritadex.myairport.framework.booking.net.model.BookingPromoCodeResponseJson
import fr.pritadex.myairport.framework.booking.net.model.BookingPushedProductJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalsJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAddToCartRequestJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAddToCartResultJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingAverageRatingJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingRatingJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingSearchRequestJson
import fr.pritadex.myairport.framework.booking.net.model.ParkingSearchResultJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApiService {

    /**
     * Get shopping cart
     */
    @GET("api/{culture}/eServices/ordersV2")
    fun getShoppingCart(
        @Path("culture") culture: String,
        @Query("orderId") orderId: String
    ): Call<BookingOrderJson>

    /**
     * Delete a shopping cart line
     */
    @DELETE("api/{culture}/parking/orderlines")
    fun deleteShoppingCartLine(
        @Path("culture") culture: String,
        @Query("orderlineId") orderlineId: String
    ): Call<String>

    /**
     * Apply a promo code on the order
     */
    @GET("api/{culture}/parking/{orderId}/codePromo/{codePromo}")
    fun applyPromoCode(
        @Path("culture") culture: String,
        @Path("orderId") orderId: String,
        @Path("codePromo") codePromo: String
    ): Call<BookingPromoCodeResponseJson>

    /**
     * Return the available parking terminals
     */
    @GET("api/{culture}/parking/terminals")
    fun getParkingTerminals(
        @Path("culture") culture: String
    ): Call<BookingTerminalsJson>

    /**
     * Return the average parking rating
     */
    @GET("api/{culture}/AvisVerifiesAvgRate")
    fun getParkingAverageRating(
        @Path("culture") culture: String
    ): Call<ParkingAverageRatingJson>

    /**
     * Return a page of ratings for a parking product
     */
    @GET("api/{culture}/AvisVerifies")
    fun getParkingRatings(
        @Path("culture") culture: String,
        @Query("productId") productId: String,
        @Query("sortType") sortType: Int,
        @Query("sortOrder") sortOrder: Int,
        @Query("rowIndex") rowIndex: Int,
        @Query("rowPerPage") rowPerPage: Int
    ): Call<List<ParkingRatingJson>>

    /**
     * Return the available products to recommend
     */
    @GET("api/{culture}/eServices/push/{OrderId}")
    fun getPushedProducts(
        @Path("culture") culture: String,
        @Path("OrderId") orderId: String?
    ): Call<List<BookingPushedProductJson>>

    /**
     * Return the available products to recommend when there is no cart
     */
    @GET("api/{culture}/eServices/push")
    fun getPushedProductsNoCart(
        @Path("culture") culture: String?
    ): Call<List<BookingPushedProductJson>>

    /**
     * Apply or remove the burning of points on the order
     */
    @PUT("api/{culture}/parking/orders/{orderId}/burn/{isApplyingBurning}")
    fun burnPoints(
        @Path("culture") culture: String,
        @Path("orderId") orderId: String?,
        @Path("isApplyingBurning") isApplyingBurning: String
    ): Call<BookingOrderJson>

    /**
     * Return the advantages available on the cart
     */
    @GET("api/{culture}/parking/orders/step3")
    fun getCartBenefits(
        @Path("culture") culture: String,
        @Query("orderId") orderId: String?
    ): Call<BookingOrderBenefitsJson>

    /**
     * Apply a benefit on the cart
     */
    @PUT("api/{culture}/parking/orderline/{OrderLineId}/advantage/{BenefitId}/burn")
    fun applyCartBenefit(
        @Path("culture") culture: String,
        @Path("OrderLineId") orderLineId: String,
        @Path("BenefitId") benefitId: String
    ): Call<Void>

    /**
     * Remove a benefit on the cart
     */
    @PUT("api/{culture}/parking/orderline/{OrderLineId}/unapplyadvantage")
    fun removeCartBenefit(
        @Path("culture") culture: String,
        @Path("OrderLineId") orderLineId: String?
    ): Call<Void>

    /**
     * Get current orders
     */
    @GET("api/{culture}/eServices/orders/currentV2")
    fun getCurrentOrders(
        @Path("culture") culture: String
    ): Call<List<BookingOrderJson>>

    /**
     * Get past orders
     */
    @GET("api/{culture}/eServices/orders/historyV2")
    fun getHistoryOrders(
        @Path("culture") culture: String
    ): Call<List<BookingOrderJson>>

    /**
     * Get the invoice of an order
     */
    @GET("api/{culture}/eServices/orders/GetTransactionInvoiceFile")
    fun getTransactionInvoiceFile(
        @Path("culture") culture: String,
        @Query("orderId") orderId: String
    ): Call<String>

    /**
     * Get the list of all the terminals for a type
     */
    @GET("api/{culture}/eServices/terminals/{serviceCategoryTrigram}")
    fun getTerminals(
        @Path("culture") culture: String,
        @Path("serviceCategoryTrigram") serviceCategoryTrigram: String
    ): Call<BookingTerminalsJson>

    /**
     * Search the available parkings
     */
    @POST("api/{culture}/parking/search")
    fun searchParking(
        @Path("culture") culture: String,
        @Body request: ParkingSearchRequestJson
    ): Call<ParkingSearchResultJson>

    /**
     * Add a parking into the cart
     */
    @Headers("CONNECT_TIMEOUT: 60", "READ_TIMEOUT: 60", "WRITE_TIMEOUT: 60")
    @POST("api/{culture}/parking/orders/step1")
    fun addParkingToCart(
        @Path("culture") culture: String,
        @Body request: ParkingAddToCartRequestJson
    ): Call<List<ParkingAddToCartResultJson>>

    /**
     * Start the web payment of the cart
     */
    @Headers("CONNECT_TIMEOUT: 60", "READ_TIMEOUT: 60", "WRITE_TIMEOUT: 60")
    @POST("api/{culture}/parking/orders/step4payment")
    fun startPaymentWeb(
        @Path("culture") culture: String,
        @Body request: BookingPayCartRequestJson
    ): Call<String>

    /**
     * Get the booking menu
     */
    @GET("api/{culture}/CMS/BookingMenu")
    fun getMenu(
        @Path("culture") culture: String
    ): Call<BookingMenuJson>
}
