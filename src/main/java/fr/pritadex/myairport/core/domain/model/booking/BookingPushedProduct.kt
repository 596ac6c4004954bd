package fr.pritadex.myairport.core.domain.model.booking

/**
 * Product that the server pushes to the client.
 */
data class BookingPushedProduct(
    var title: String? = null,

    var imageUrl: String? = null,

    var imageUrlLandscape: String? = null,

    var deepLink: String? = null
)
