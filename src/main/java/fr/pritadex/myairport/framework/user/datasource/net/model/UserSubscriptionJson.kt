package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * JSON object to use for the subscription of the user
 */
@Keep
data class UserSubscriptionJson(
  @field:SerializedName("Nom")
  val lastName: String? = null,
  @field:SerializedName("Prenom")
  val firstName: String? = null,
  @field:SerializedName("Email")
  val email: String? = null,
  @field:SerializedName("Password")
  val password: String? = null,
  @field:SerializedName("IdCivilite")
  val gender: Int? = null,
  @field:SerializedName("Newsletter")
  val newsEmail: Boolean? = null,
  @field:SerializedName("NewsletterSMS")
  val newsSMS: Boolean? = null,
  @field:SerializedName("NewsletterWhatsApp")
  val newsWhatsApp: Boolean? = null,
  @field:SerializedName("NewsletterPartenaire")
  val newsPartner: Boolean? = null,
  @field:SerializedName("Telephone")
  val phoneNumber: String? = null,
  @field:SerializedName("Origin")
  val origin: String? = null,
  @field:SerializedName("Societe")
  val company: String? = null,
  @field:SerializedName("DateNaissance")
  val birthDateDateTime: String? = null,
  // Validation des CGU true/false (true = validé, false = non validé)
  @field:SerializedName("CGUIsChecked")
  val cguAgreed: Boolean? = null,
  // ID de l'adresse saisie
  @field:SerializedName("PlaceId")
  val placeId: String? = null,
  @field:SerializedName("Adresse")
  val address: UserAddressJson? = null
)
