package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for update the info of the user
 */
@Keep
data class UserUpdateInfoJson(
  @field:JsonKey("Nom")
  val lastName: String? = null,
  @field:JsonKey("Prenom")
  val firstName: String? = null,
  @field:JsonKey("Email")
  val email: String? = null,
  @field:JsonKey("idCivilite")
  val genderId: Int? = null,
  @field:JsonKey("Telephone")
  val phoneNumber: String? = null,
  @field:JsonKey("DateNaissanceDateTime")
  val birthdayDateTime: String? = null,
  @field:JsonKey("CompanyName")
  val companyName: String? = null,
  @field:JsonKey("AdressList")
  val addresses: List<UserAddressJson>? = null,
)
