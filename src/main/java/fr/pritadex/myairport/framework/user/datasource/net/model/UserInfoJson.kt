package fr.pritadex.myairport.framework.user.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Service api user info.
 */
@Keep
data class UserInfoJson(
    @JsonKey("ADPID")
    val id: String? = null,
    @JsonKey("Email")
    val email: String? = null,
    @JsonKey("Nom")
    val lastName: String? = null,
    @JsonKey("Prenom")
    val firstName: String? = null,
    @JsonKey("IdCivilite")
    val idCivilite: Int? = null,
    @JsonKey("FIDAccountNumber")
    val loyaltyAccountNumber: String? = null,
    @JsonKey("QRCodeString")
    val qrCode: String? = null,
    @JsonKey("NbPoints")
    val nbPoints: Int? = null,
    @JsonKey("EulaFIDRequired")
    val isNewLoyaltyTermsRequired: Boolean = false,
    @JsonKey("AdressList")
    val addresses: List<UserAddressJson>? = null,
    @JsonKey("DateNaissanceDateTime")
    val birthDateDateTime: String? = null,
    @JsonKey("Telephone")
    val phoneNumber: String? = null,
    @JsonKey("CompanyName")
    val companyName: String? = null
)
