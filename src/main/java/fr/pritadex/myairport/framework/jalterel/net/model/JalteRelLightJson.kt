package fr.pritadex.myairport.framework.jalterel.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Unlike the other fields, titleColor and backgroundColor have no default value, so every
 * constructor call must pass them, even as null.
 */
@Keep
data class JalteRelLightJson(
    @JsonKey("Id")
    override var id: String? = null,

    @JsonKey("Type")
    override var type: String? = null,

    @JsonKey("Title")
    var title: String? = null,

    @JsonKey("TitleColor")
    val titleColor: String?,

    @JsonKey("BackgroundColor")
    val backgroundColor: String?,

    @JsonKey("ImageUrl")
    var imageUrl: String? = null,

    @JsonKey("Image")
    var image: CmsImageJson? = null,

    @JsonKey("BorderColor")
    var borderColor: String? = null,

    @JsonKey("RedirectionUrl")
    var redirectionUrl: String? = null
) : JalteRelJson
