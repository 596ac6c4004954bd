package fr.pritadex.myairport.core.domain.model.booking

import java.time.OffsetDateTime

/**
 * Note individuelle du parking
 */
data class ParkingRating(
    val fullName: String? = null,
    val reviewDate: OffsetDateTime? = null,
    val rate: Float? = null,
    val review: String? = null
)
