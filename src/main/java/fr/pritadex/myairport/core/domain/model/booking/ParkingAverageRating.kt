package fr.pritadex.myairport.core.domain.model.booking

/**
 * Note moyenne du parking
 */
data class ParkingAverageRating(
    val averageRating: Float,
    val url: String? = null
)
