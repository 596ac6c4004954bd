/*
 * Groups an optional loyalty account number, QR code, point count and terms flag.
 */
package fr.pritadex.myairport.core.domain.model.profile

data class UserLoyalty(
    var loyaltyAccountNumber: String?,
    var qrCode: String?,
    var nbPoint: Int?,
    var isNewLoyaltyTermsRequired: Boolean?
)
