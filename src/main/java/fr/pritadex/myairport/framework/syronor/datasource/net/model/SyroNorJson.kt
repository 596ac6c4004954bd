package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SyroNorJson(
        @field:JsonKey("Id") var id: Long? = null,
        @field:JsonKey("Name") var name: String? = null,
        @field:JsonKey("Description") var description: String? = null,
        @field:JsonKey("AssetId") var assetId: Long? = null,
        @field:JsonKey("PhotoAssetId") var photoAssetId: Long? = null,
        @field:JsonKey("LogoAssetId") var logoAssetId:Long? = null,
        @field:JsonKey("PictoAssetId") var pictoAssetId:Long? = null,
        @field:JsonKey("BrandId") var brandId: Long? = null,
        @field:JsonKey("CategoryId") var categoryId: Long? = null,
        @field:JsonKey("CategoryName") var categoryName: String? = null,
        @field:JsonKey("CategoryColor") var categoryColor: String? = null,
        @field:JsonKey("SousCategoryId") var subCategoryId: Long? = null,
        @field:JsonKey("SousCategoryName") var subCategoryName: String? = null,
        @field:JsonKey("AirportId") var airportId: Int? = null,
        @field:JsonKey("AirportName") var airportName: String? = null,
        @field:JsonKey("LocationId") var locationId: Int? = null,
        @field:JsonKey("LocationName") var locationName: String? = null,
        @field:JsonKey("FloorNumber") var floorNumber: String? = null,
        @field:JsonKey("LevelName") var levelName: String? = null,
        @field:JsonKey("ZoneType") var zoneType: String? = null,
        @field:JsonKey("ZoneName") var zoneName: String? = null,
        @field:JsonKey("WGS84_X") var coordinatesX: Float? = null,
        @field:JsonKey("WGS84_Y") var coordinatesY: Float? = null,
        @field:JsonKey("IsOutdoor") var isOutdoor: Boolean? = null,
        @field:JsonKey("IsPublic") var isPublic: Boolean? = null,
        @field:JsonKey("IsFID") var isLoyalty: Boolean? = null,
        @field:JsonKey("WebSite") var webSite: String? = null,
        @field:JsonKey("Email") var email: String? = null,
        @field:JsonKey("PhoneNumber") var phoneNumber: String? = null,
        @field:JsonKey("Score") var score: Int? = null,
        @field:JsonKey("IsTemporaryClosed") var isTemporaryClosed: Boolean? = null,
        @field:JsonKey("IsTimetableChanged") var isTimetableChanged: Boolean? = null,
        @field:JsonKey("OpeningHours") var openingHours: Collection<PoiOpeningHoursJson>? = null,
        @field:JsonKey("ExtendedProperties") var extendedProperties: PoiExtendedPropertiesJson? = null
)
