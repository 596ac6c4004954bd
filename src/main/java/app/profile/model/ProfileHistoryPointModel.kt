package app.profile.model

/**
 * Data class for a points history entry in the user's profile.
 *
 * @param nbPoints: The number of points involved.
 * @param dateInMilliseconds: The timestamp (in milliseconds) of the history entry.
 * @param airport: The airport.
 * @param terminal: The terminal.
 * @param origin: The origin or source of the points.
 */
data class ProfileHistoryPointModel(
    val nbPoints: String?,
    val dateInMilliseconds: Long?,
    val airport: String?,
    val terminal: String?,
    val origin: String?
) : ProfileEarningPoint
