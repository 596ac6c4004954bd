package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for update the info of the user
 */
@Keep
data class UserUpdateInfoJson(
  @field:SerializedName("Nom")
  val lastName: String? = null,
  @field:SerializedName("Prenom")
  val firstName: String? = null,
  @field:SerializedName("Email")
  val email: String? = null,
  @field:SerializedName("idCivilite")
  val genderId: Int? = null,
  @field:SerializedName("Telephone")
  val phoneNumber: String? = null,
  @field:SerializedName("DateNaissanceDateTime")
  val birthdayDateTime: String? = null,
  @field:SerializedName("CompanyName")
  val companyName: String? = null,
  @field:SerializedName("AdressList")
  val addresses: List<UserAddressJson>? = null,
)
