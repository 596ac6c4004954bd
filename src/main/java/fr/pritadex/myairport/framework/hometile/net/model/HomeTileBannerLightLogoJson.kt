package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * [HomeTileJson] sent from MyAirport server to describe a
 * Banner Home Tile of style Light with Logo
 */
@Keep
data class HomeTileBannerLightLogoJson(
    // annotations target the backing fields, carrying the json property names
    @field:SerializedName("Type") override var type: String? = null,
    @field:SerializedName("Id") var id: String? = null,
    @field:SerializedName("ImageUrl") var imageUrl: String? = null,
    @field:SerializedName("LogoUrl") val logoUrl: String? = null,
    @field:SerializedName("Title") val title: String? = null,
    @field:SerializedName("TitleColor") val titleColor: String? = null,
    @field:SerializedName("TitleWidthPercent") val titleWidthPercent: Float? = null,
    @field:SerializedName("BorderColor") var borderColor: String? = null,
    @field:SerializedName("RedirectionUrl") var redirectionUrl: String? = null,
    @field:SerializedName("LastModified") var lastModified: String? = null,
) : HomeTileJson
