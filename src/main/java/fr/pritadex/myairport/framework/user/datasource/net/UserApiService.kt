/*
 * Declares the Retrofit endpoints for a user's preferences, account, profile details, points
 * balance and points conversions. Every method takes a culture string that Retrofit puts into the
 * {culture} segment of a relative path, so all requests share the api/{culture}/user prefix
 * resolved against the Retrofit base URL. Each method returns an unexecuted Call, so no request is
 * sent until the caller runs execute or enqueue. Request and response bodies are converted to and
 * from the model types by the converter the Retrofit instance is built with.
 */
package fr.pritadex.myairport.framework.user.datasource.net

import fr.pritadex.myairport.framework.user.datasource.net.model.PointsConversionJson
import fr.pritadex.myairport.framework.user.datasource.net.model.PointsConversionStatusJson
import fr.pritadex.myairport.framework.user.datasource.net.model.SolicitationsJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserCreatePasswordJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserCreatePasswordResponseJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserInfoJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserPointsJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserResetPasswordJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserSubscriptionJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateEmailJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateInfoJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdatePasswordJson

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApiService {

    // Solicitations
    @GET("api/{culture}/user/preferences")
    fun getSolicitations(
        @Path("culture") culture: String
    ): Call<SolicitationsJson>

    /**
     * Shares its path with getSolicitations, and only the HTTP verb decides whether preferences
     * are read or replaced. The body uses the same SolicitationsJson shape that the GET returns.
     */
    @PUT("api/{culture}/user/preferences")
    fun updateSolicitations(
        @Path("culture") culture: String,
        @Body solicitations: SolicitationsJson
    ): Call<Unit>

    // Account
    @POST("api/{culture}/user")
    @Headers(
        "CONNECT_TIMEOUT: 60",
        "READ_TIMEOUT: 60",
        "WRITE_TIMEOUT: 60"
    )
    /**
     * The three headers go out as ordinary request headers with the value 60. Retrofit itself
     * changes no timeout from them, so their effect depends on how the HTTP client handles them.
     */
    fun createAccount(
        @Path("culture") culture: String,
        @Body subscription: UserSubscriptionJson
    ): Call<String>

    @Headers(
        "CONNECT_TIMEOUT: 60",
        "READ_TIMEOUT: 60",
        "WRITE_TIMEOUT: 60"
    )
    @DELETE("api/{culture}/user")
    fun deleteAccount(
        @Path("culture") culture: String
    ): Call<Unit>

    /**
     * Retrofit URL-encodes the email value before adding it as the email query parameter.
     */
    @GET("api/{culture}/user/emailAvailability")
    fun isEmailAvailable(
        @Path("culture") culture: String,
        @Query("email") email: String
    ): Call<Boolean>

    @POST("api/{culture}/user/password/reset")
    fun resetPassword(
        @Path("culture") culture: String,
        @Body reset: UserResetPasswordJson
    ): Call<Unit>

    /**
     * POST to user/password creates a password, while updatePassword sends PUT to the same path,
     * so the verb alone separates the two.
     */
    @POST("api/{culture}/user/password")
    fun createPassword(
        @Path("culture") culture: String,
        @Body password: UserCreatePasswordJson
    ): Call<UserCreatePasswordResponseJson>

    // User Info
    @GET("api/{culture}/user/details")
    fun getUserInfo(
        @Path("culture") culture: String
    ): Call<UserInfoJson>

    @PUT("api/{culture}/user/details")
    fun updateUserInfo(
        @Path("culture") culture: String,
        @Body info: UserUpdateInfoJson
    ): Call<Unit>

    @PUT("api/{culture}/user/email")
    fun updateEmail(
        @Path("culture") culture: String,
        @Body email: UserUpdateEmailJson
    ): Call<Unit>

    @PUT("api/{culture}/user/password")
    fun updatePassword(
        @Path("culture") culture: String,
        @Body password: UserUpdatePasswordJson
    ): Call<Unit>

    @GET("api/{culture}/user/points/splitDetails")
    fun getUserPoints(
        @Path("culture") culture: String
    ): Call<UserPointsJson>

    /**
     * Both conversion-status calls deserialize into PointsConversionStatusJson and differ only in
     * the last path segment.
     */
    @GET("api/{culture}/user/points/convert/details/accorHotel")
    fun getAccorHotelConversionStatus(
        @Path("culture") culture: String
    ): Call<PointsConversionStatusJson>

    @GET("api/{culture}/user/points/convert/details/flyingBlue")
    fun getFlyingBlueConversionStatus(
        @Path("culture") culture: String
    ): Call<PointsConversionStatusJson>

    /**
     * Both conversion calls post the same PointsConversionJson shape and differ only in the target
     * segment of the path.
     */
    @POST("api/{culture}/user/points/convert/accorHotel")
    fun convertPointsToAccorHotel(
        @Path("culture") culture: String,
        @Body conversion: PointsConversionJson
    ): Call<Unit>

    @POST("api/{culture}/user/points/convert/flyingBlue")
    fun convertPointsToFlyingBlue(
        @Path("culture") culture: String,
        @Body conversion: PointsConversionJson
    ): Call<Unit>

}
