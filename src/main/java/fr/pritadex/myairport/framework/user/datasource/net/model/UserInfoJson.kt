package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Service api user info.
 */
@Keep
data class UserInfoJson(
    @SerializedName("ADPID")
    val id: String? = null,
    @SerializedName("Email")
    val email: String? = null,
    @SerializedName("Nom")
    val lastName: String? = null,
    @SerializedName("Prenom")
    val firstName: String? = null,
    @SerializedName("IdCivilite")
    val idCivilite: Int? = null,
    @SerializedName("FIDAccountNumber")
    val loyaltyAccountNumber: String? = null,
    @SerializedName("QRCodeString")
    val qrCode: String? = null,
    @SerializedName("NbPoints")
    val nbPoints: Int? = null,
    @SerializedName("EulaFIDRequired")
    val isNewLoyaltyTermsRequired: Boolean = false,
    @SerializedName("AdressList")
    val addresses: List<UserAddressJson>? = null,
    @SerializedName("DateNaissanceDateTime")
    val birthDateDateTime: String? = null,
    @SerializedName("Telephone")
    val phoneNumber: String? = null,
    @SerializedName("CompanyName")
    val companyName: String? = null
)
