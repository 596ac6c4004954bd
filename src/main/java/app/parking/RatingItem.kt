package app.parking

/**
 * A row of the parking ratings list.
 */
interface RatingItem

/**
 * Trailing row of the ratings list: shown while another page may follow, its binding asks for it.
 */
class ParkingRatingPlaceholder : RatingItem
