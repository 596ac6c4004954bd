/*
 * Mutable data holder: id, name and category id, with an optional icon asset id and type.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class PoiUniverse(
        var id: Int,
        var name: String,
        var categoryId: Int,
        var iconAssetId: Int? = null,
        var type : String? = null)
