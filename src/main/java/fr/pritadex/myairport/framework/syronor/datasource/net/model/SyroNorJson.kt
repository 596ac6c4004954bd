/*
 * Holds one point of interest as Gson reads it from network JSON, with flat fields for naming,
 * category, airport location, contact, status and coordinates. Each `@SerializedName` binds a
 * Kotlin property to a differently named JSON key, such as "SousCategoryId" to `subCategoryId`,
 * "IsFID" to `isLoyalty` and "WGS84_X" to `coordinatesX`. The opening hours and extended
 * properties are parsed into their own JSON types. Every property is nullable and starts as null,
 * so a key missing from the payload leaves its property null instead of failing the parse.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SyroNorJson(
        @field:SerializedName("Id") var id: Long? = null,
        @field:SerializedName("Name") var name: String? = null,
        @field:SerializedName("Description") var description: String? = null,
        @field:SerializedName("AssetId") var assetId: Long? = null,
        @field:SerializedName("PhotoAssetId") var photoAssetId: Long? = null,
        @field:SerializedName("LogoAssetId") var logoAssetId:Long? = null,
        @field:SerializedName("PictoAssetId") var pictoAssetId:Long? = null,
        @field:SerializedName("BrandId") var brandId: Long? = null,
        @field:SerializedName("CategoryId") var categoryId: Long? = null,
        @field:SerializedName("CategoryName") var categoryName: String? = null,
        @field:SerializedName("CategoryColor") var categoryColor: String? = null,
        @field:SerializedName("SousCategoryId") var subCategoryId: Long? = null,
        @field:SerializedName("SousCategoryName") var subCategoryName: String? = null,
        @field:SerializedName("AirportId") var airportId: Int? = null,
        @field:SerializedName("AirportName") var airportName: String? = null,
        @field:SerializedName("LocationId") var locationId: Int? = null,
        @field:SerializedName("LocationName") var locationName: String? = null,
        @field:SerializedName("FloorNumber") var floorNumber: String? = null,
        @field:SerializedName("LevelName") var levelName: String? = null,
        @field:SerializedName("ZoneType") var zoneType: String? = null,
        @field:SerializedName("ZoneName") var zoneName: String? = null,
        @field:SerializedName("WGS84_X") var coordinatesX: Float? = null,
        @field:SerializedName("WGS84_Y") var coordinatesY: Float? = null,
        @field:SerializedName("IsOutdoor") var isOutdoor: Boolean? = null,
        @field:SerializedName("IsPublic") var isPublic: Boolean? = null,
        @field:SerializedName("IsFID") var isLoyalty: Boolean? = null,
        @field:SerializedName("WebSite") var webSite: String? = null,
        @field:SerializedName("Email") var email: String? = null,
        @field:SerializedName("PhoneNumber") var phoneNumber: String? = null,
        @field:SerializedName("Score") var score: Int? = null,
        @field:SerializedName("IsTemporaryClosed") var isTemporaryClosed: Boolean? = null,
        @field:SerializedName("IsTimetableChanged") var isTimetableChanged: Boolean? = null,
        @field:SerializedName("OpeningHours") var openingHours: Collection<PoiOpeningHoursJson>? = null,
        @field:SerializedName("ExtendedProperties") var extendedProperties: PoiExtendedPropertiesJson? = null
)
