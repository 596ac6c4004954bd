package fr.pritadex.myairport.framework.jalterel.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Banner tile: ImageUrl and Image are separate keys, and any field left out stays null.
 */
@Keep
data class JalteRelBannerJson(
    @JsonKey("Id")
    override var id: String? = null,
    @JsonKey("Type")
    override var type: String? = null,
    @JsonKey("ImageUrl")
    var imageUrl: String? = null,
    @JsonKey("Image")
    var image:CmsImageJson?=null,
    @JsonKey("BorderColor")
    var borderColor: String? = null,
    @JsonKey("RedirectionUrl")
    var redirectionUrl: String? = null

) : JalteRelJson
