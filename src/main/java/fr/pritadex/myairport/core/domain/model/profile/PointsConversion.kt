package fr.pritadex.myairport.core.domain.model.profile

/**
 * A conversion of loyalty points to a partner programme.
 * @param partnerId the user's account number at the partner
 * @param points the loyalty points given for it
 */
data class PointsConversion(
    val partnerId: String,
    val points: Int
)
