/*
 * Declares the Retrofit endpoints that register and unregister a device's notification token,
 * request a ping notification, and report feedback on a received message. Each method only builds
 * a Call, and nothing is sent until that Call is executed or enqueued. The culture argument is
 * substituted into the leading path segment of every URL.
 */
package fr.pritadex.myairport.framework.notification.net

import fr.pritadex.myairport.framework.notification.net.model.NotificationTokenRegistrationJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApiService {

    @POST("api/{culture}/DeviceV2")
    fun registerToken(@Path("culture") culture: String, @Body request: NotificationTokenRegistrationJson): Call<String>

    /**
     * The token is sent as the internalId query parameter, not in a body.
     */
    @DELETE("api/{culture}/DeleteDeviceByInternalId")
    fun unregisterToken(@Path("culture") culture: String, @Query("internalId") tokenId: String): Call<Unit>

    @POST("api/{culture}/Notification/SendPingNotification")
    fun sendNotificationPing(@Path("culture") culture: String): Call<Unit>

    /**
     * Both values travel as query parameters on a PUT with no request body.
     */
    @PUT("api/{culture}/Device/SendNotificationFeedback")
    fun sendNotificationFeedback(
            @Path("culture") culture: String,
            @Query("messageId") messageId: String,
            @Query("feedbackStatus") feedbackStatus: Int
    ): Call<Unit>
}
