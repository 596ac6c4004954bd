/*
 * Read-only optional extras: payment and diet item collections, an integer budget and a restaurant
 * type.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class PoiExtendedProperties(
    val paymentMeans: Collection<PoiExtendedPropertiesItem>? = null,
    val diets: Collection<PoiExtendedPropertiesItem>? = null,
    val budget: Int? = null,
    val restaurantTypeId: String? = null,
    val restaurantTypeName: String? = null,
)
