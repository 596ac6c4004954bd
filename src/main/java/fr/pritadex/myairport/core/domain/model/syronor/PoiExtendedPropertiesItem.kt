/*
 * Entry used in PoiExtendedProperties collections; its id and both names may be null.
 */
package fr.pritadex.myairport.core.domain.model.syronor

data class PoiExtendedPropertiesItem(
    var id: Int? = null,
    var genericName: String? = null,
    var name: String? = null,
)
