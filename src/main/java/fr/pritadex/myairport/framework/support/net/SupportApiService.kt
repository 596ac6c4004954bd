/*
 * Declares the Retrofit endpoints for the support and contact forms. Each method only builds a
 * Call, which the caller must execute or enqueue. Every path carries the culture as a path
 * segment.
 */
package fr.pritadex.myairport.framework.support.net

import fr.pritadex.myairport.framework.support.net.model.DefaultFormJson
import fr.pritadex.myairport.framework.support.net.model.FormJson
import fr.pritadex.myairport.framework.support.net.model.LoggedFormJson

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SupportApiService {

    /**
     * A POST with no body; the reply's NewId key is read into FormJson.id.
     */
    @POST("api/{culture}/support/form")
    fun getForm(@Path("culture") culture: String): Call<FormJson>

    @PUT("api/{culture}/support/form/{formId}")
    fun sendLoggedForm(@Path("culture") culture: String,
                       @Path("formId") formId: String,
                       @Body loggedFormJson: LoggedFormJson): Call<Unit>

    @POST("api/{culture}/contact/sendContactForm")
    fun sendDefaultForm(@Path("culture") culture: String,
               @Body formJson: DefaultFormJson): Call<Unit>


    /**
     * The file name goes in a header named filename, and the raw bytes are the body.
     */
    @POST("api/{culture}/support/{formId}/attachment")
    fun uploadFile(@Header ("filename") filename: String,
                    @Path("culture") culture: String,
                   @Path("formId") formId: String,
        @Body byteArray: ByteArray): Call<Unit>
}
