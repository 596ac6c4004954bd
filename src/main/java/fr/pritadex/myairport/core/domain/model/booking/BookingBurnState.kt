package fr.pritadex.myairport.core.domain.model.booking

/**
 * Pairs a burned flag with optional points and amount, both null unless given.
 */
data class BookingBurnState(
    val isBurned: Boolean,
    val points: Int? = null,
    val amount: Float? = null
)
