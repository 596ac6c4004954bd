package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * [HomeTileJson] sent from MyAirport server to describe a
 * Banner Home Tile of style Light with Tag
 */
@Keep
data class HomeTileBannerLightTagJson(
    // annotations target the backing fields, carrying the json property names
    @field:b_2("Type") override var type: String? = null,
    @field:b_2("Id") var id: String? = null,
    @field:b_2("ImageUrl") var imageUrl: String? = null,
    @field:b_2("TagLabel") val tagLabel: String? = null,
    @field:b_2("TagLabelColor") val tagLabelColor: String? = null,
    @field:b_2("TagColor") val tagColor: String? = null,
    @field:b_2("Title") val title: String? = null,
    @field:b_2("TitleColor") val titleColor: String? = null,
    @field:b_2("TitleWidthPercent") val titleWidthPercent: Float? = null,
    @field:b_2("BorderColor") var borderColor: String? = null,
    @field:b_2("RedirectionUrl") var redirectionUrl: String? = null,
    @field:b_2("LastModified") var lastModified: String? = null,
) : HomeTileJson
