package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

/**
 * The entity containing the poi category
 *
 * @param id Id of the POI category
 * @param name Name of the POI category
 * @param colorCode Color code of the category
 * @param trigram Trigram to represent the category in a short name
 * @param iconAssetId Asset id of an icon representing this category
 * @param poiUniverses Poi universes of the category
 */
@Keep
data class PoiCategoryEntity(
        var id: Int,

        var name: String,

        var colorCode: String? = null,

        var trigram: String? = null,

        var iconAssetId: Int? = null,

        var poiUniverses: List<PoiUniverseEntity>?
)
