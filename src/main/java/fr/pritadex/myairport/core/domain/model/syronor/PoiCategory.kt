/*
 * Holds a category with a required id and name; every other field is nullable.
 */
package fr.pritadex.myairport.core.domain.model.syronor

/**
 * poiUniverses has no default, so every caller must pass it, even as null.
 */
data class PoiCategory(
    var id: Int,
    var name: String,
    var colorCode: String? = null,
    var trigram: String? = null,
    var iconAssetId: Int? = null,
    var poiUniverses: List<PoiUniverse>?
)
