/*
 * Holds one cached record of a place at an airport, keyed by a required id, with its category,
 * airport, location, X/Y coordinates, access flags, contact details, score, temporary status
 * flags, opening hours and extended properties. Only the id and the five Boolean flags must be
 * supplied; every other property defaults to null, so a record can be built from partial data.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class SyroNorEntity(
    var id: Long,

    // Detailed information
    var name: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var brandId: Long? = null,

    var categoryId: Long? = null,
    var categoryName: String? = null,
    var categoryColor: String? = null,

    var subCategoryId: Long? = null,
    var subCategoryName: String? = null,

    var airportId: Int? = null,
    var airportName: String? = null,

    // Localisation
    var locationId: Int? = null,
    var locationName: String? = null,
    var floorNumber: String? = null,
    var levelName: String? = null,
    var zoneType: String? = null,
    var zoneName: String? = null,

    // Coordinates
    var coordinatesX: Float? = null,
    var coordinatesY: Float? = null,

    // General access
    var isOutdoor: Boolean,
    var isPublic: Boolean,
    var isLoyalty: Boolean,

    // Contact information
    var webSite: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,

    // Score
    var score: Int? = null,

    // Temporary information
    var isTemporaryClosed: Boolean,
    var isTimetableChanged: Boolean,

    // Opening hours
    var openingHours: Collection<PoiOpeningHoursEntity>? = null,

    // Extended properties
    var extendedProperties: PoiExtendedPropertiesEntity? = null
)
