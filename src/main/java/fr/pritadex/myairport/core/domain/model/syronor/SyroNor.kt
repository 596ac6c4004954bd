/*
 * Immutable record that gathers one entry's identity, category, airport and floor location, map
 * coordinates, contact details, status flags and opening hours, with value equality and copy from
 * being a data class.
 */
package fr.pritadex.myairport.core.domain.model.syronor

/**
 * Only id and the five Boolean flags have no default, so a minimal instance is SyroNor(1,
 * isOutdoor = false, isPublic = true, isLoyalty = false, isTemporaryClosed = false,
 * isTimetableChanged = false). Readers must handle openingHours being null and holding null
 * elements.
 */
data class SyroNor(
    val id: Long,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val imageSource: PoiImageSource? = null,
    val brandId: Long? = null,
    val categoryId: Long? = null,
    val categoryName: String? = null,
    val categoryColor: String? = null,
    val subCategoryId: Long? = null,
    val subCategoryName: String? = null,
    val airportId: Int? = null,
    val airportName: String? = null,
    val locationId: Int? = null,
    val locationName: String? = null,
    val floorNumber: String? = null,
    val levelName: String? = null,
    val zoneType: String? = null,
    val zoneName: String? = null,
    val coordinatesX: Float? = null,
    val coordinatesY: Float? = null,
    val isOutdoor: Boolean,
    val isPublic: Boolean,
    val isLoyalty: Boolean,
    val webSite: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val score: Int? = null,
    val isTemporaryClosed: Boolean,
    val isTimetableChanged: Boolean,
    val openingHours: Collection<PoiOpeningHours?>? = null,
    val extendedProperties: PoiExtendedProperties? = null
)
