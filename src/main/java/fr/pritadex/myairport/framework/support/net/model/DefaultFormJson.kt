package fr.pritadex.myairport.framework.support.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * The server uses French keys, and the property names give their English meaning. Every field is
 * optional and defaults to null.
 */
@Keep
data class DefaultFormJson(
        @JsonKey("Civilite") var gender: String? = null,
        @JsonKey("Nom") var lastName: String? = null,
        @JsonKey("Prenom") var firstName: String? = null,
        @JsonKey("EnTantQue") var userType: String? = null,
        @JsonKey("Email") var email: String? = null,
        @JsonKey("Aeroport") var airport: String? = null,
        @JsonKey("Demande") var requestType: String? = null,
        @JsonKey("Message") var message: String? = null,
        @JsonKey("DeviceInfo") var deviceInfo: DeviceInfoJson?=null)
