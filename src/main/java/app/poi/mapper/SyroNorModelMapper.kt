package app.poi.mapper

import app.cache.mapping.toTitleCase
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedPropertiesItem
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor

/**
 * The place as the lists and the detail screen show it: opening hours one "day\ntime" block per
 * entry, payment means and diets as title-cased names joined with ", ".
 */
fun SyroNor.toSyroNorModel(): SyroNorModel = SyroNorModel(
    id = id,
    name = name,
    description = description,
    imageUrl = imageUrl,
    imageSource = imageSource,
    brandId = brandId,
    categoryId = categoryId,
    categoryName = categoryName,
    categoryColor = categoryColor,
    subCategoryId = subCategoryId,
    subCategoryName = subCategoryName,
    airportId = airportId,
    airportName = airportName,
    locationId = locationId,
    locationName = locationName,
    floorNumber = floorNumber,
    levelName = levelName,
    zoneType = zoneType,
    zoneName = zoneName,
    coordinatesX = coordinatesX,
    coordinatesY = coordinatesY,
    isOutdoor = isOutdoor,
    isPublic = isPublic,
    isLoyalty = isLoyalty,
    webSite = webSite,
    email = email,
    phoneNumber = phoneNumber,
    score = score,
    isTemporaryClosed = isTemporaryClosed,
    isTimetableChanged = isTimetableChanged,
    openingHours = openingHours?.filterNotNull()?.takeIf { it.isNotEmpty() }
        ?.joinToString("\n\n") { "${it.openDay}\n${it.openTime}" },
    paymentMeans = joinNames(extendedProperties?.paymentMeans),
    diets = joinNames(extendedProperties?.diets)
)

private fun joinNames(items: Collection<PoiExtendedPropertiesItem>?): String? =
    items?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.toTitleCase().toString() }

/** The place as a row of the bookmarks list, shown the same way as in the places lists; [isDeletable] shows its delete button. */
fun SyroNor.toPoiBookmarkModel(isDeletable: Boolean): PoiBookmarkModel = toSyroNorModel().run {
    PoiBookmarkModel(
        id, name, description, imageUrl, imageSource, brandId, categoryId, categoryName, categoryColor, subCategoryId,
        subCategoryName, airportId, airportName, locationId, locationName, floorNumber, levelName, zoneType, zoneName,
        coordinatesX, coordinatesY, isOutdoor, isPublic, isLoyalty, webSite, email, phoneNumber, score,
        isTemporaryClosed, isTimetableChanged, openingHours, paymentMeans, diets, isDeletable = isDeletable
    )
}
