package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for the subscription of the user
 */
@Keep
data class UserSubscriptionJson(
  @field:JsonKey("Nom")
  val lastName: String? = null,
  @field:JsonKey("Prenom")
  val firstName: String? = null,
  @field:JsonKey("Email")
  val email: String? = null,
  @field:JsonKey("Password")
  val password: String? = null,
  @field:JsonKey("IdCivilite")
  val gender: Int? = null,
  @field:JsonKey("Newsletter")
  val newsEmail: Boolean? = null,
  @field:JsonKey("NewsletterSMS")
  val newsSMS: Boolean? = null,
  @field:JsonKey("NewsletterWhatsApp")
  val newsWhatsApp: Boolean? = null,
  @field:JsonKey("NewsletterPartenaire")
  val newsPartner: Boolean? = null,
  @field:JsonKey("Telephone")
  val phoneNumber: String? = null,
  @field:JsonKey("Origin")
  val origin: String? = null,
  @field:JsonKey("Societe")
  val company: String? = null,
  @field:JsonKey("DateNaissance")
  val birthDateDateTime: String? = null,
  // Validation des CGU true/false (true = validé, false = non validé)
  @field:JsonKey("CGUIsChecked")
  val cguAgreed: Boolean? = null,
  // ID de l'adresse saisie
  @field:JsonKey("PlaceId")
  val placeId: String? = null,
  @field:JsonKey("Adresse")
  val address: UserAddressJson? = null
)
