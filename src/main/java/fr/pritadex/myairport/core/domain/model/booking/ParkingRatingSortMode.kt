/*
 * Sort type 0 is date and 1 is rating; order 0 is ascending and 1 is descending.
 */
package fr.pritadex.myairport.core.domain.model.booking

enum class ParkingRatingSortMode(val sortType: Int, val sortOrder: Int) {
    DATE_ASC(0, 0),
    DATE_DESC(0, 1),
    RATING_ASC(1, 0),
    RATING_DESC(1, 1)
}
