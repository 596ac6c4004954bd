/*
 * Holds the contact-form body that sendDefaultForm posts, with Gson writing each field under its
 * serialized name.
 */
package fr.pritadex.myairport.framework.support.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * Every field starts as null, and Gson by default leaves null fields out of the JSON.
 */
@Keep
data class DefaultFormJson(
        @SerializedName("Civilite") var gender: String? = null,
        @SerializedName("Nom") var lastName: String? = null,
        @SerializedName("Prenom") var firstName: String? = null,
        @SerializedName("EnTantQue") var userType: String? = null,
        @SerializedName("Email") var email: String? = null,
        @SerializedName("Aeroport") var airport: String? = null,
        @SerializedName("Demande") var requestType: String? = null,
        @SerializedName("Message") var message: String? = null,
        @SerializedName("DeviceInfo") var deviceInfo: DeviceInfoJson?=null)
