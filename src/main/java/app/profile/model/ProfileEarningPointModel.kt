package app.profile.model

/**
 * Data class for an earning points entry in the user's profile.
 *
 * @param nbPoints: The number of points earned.
 * @param dateInMilliseconds: The timestamp (in milliseconds) when the points were earned.
 * @param airport: The airport.
 * @param origin: The origin or source of the points.
 */
data class ProfileEarningPointModel(
    val nbPoints: String?,
    val dateInMilliseconds: Long?,
    val airport: String?,
    val origin: String?
) : ProfileEarningPoint
