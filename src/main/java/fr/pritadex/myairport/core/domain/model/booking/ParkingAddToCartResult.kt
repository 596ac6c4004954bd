package fr.pritadex.myairport.core.domain.model.booking

/**
 * Résultat de l'ajout d'un parking au panier
 */
data class ParkingAddToCartResult(
    val available: Int?,
    val productId: String,
    val distance: String?,
    val orderLineId: String,
    val orderId: String
)
