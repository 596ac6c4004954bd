package fr.pritadex.myairport.core.domain.model.profile

/** The loyalty QR card of the logged user. */
data class LoyaltyCard(
    val userFirstName: String?,
    val userLastName: String?,
    val qrCode: String?
)
