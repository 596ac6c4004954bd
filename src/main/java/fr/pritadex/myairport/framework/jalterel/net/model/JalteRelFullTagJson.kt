package fr.pritadex.myairport.framework.jalterel.net.model

import json.JsonKey
import androidx.annotation.Keep

@Keep
data class JalteRelFullTagJson(
    @JsonKey("Id")
    override var id: String? = null,

    @JsonKey("Type")
    override var type: String? = null,

    @JsonKey("ImageUrl")
    var imageUrl: String? = null,

    @JsonKey("Image")
    var image: CmsImageJson? = null,

    @JsonKey("TagLabel")
    val tagLabel: String? = null,

    @JsonKey("TagLabelColor")
    val tagLabelColor: String? = null,

    @JsonKey("TagColor")
    val tagColor: String? = null,

    @JsonKey("Title")
    val title: String? = null,

    @JsonKey("TitleColor")
    val titleColor: String? = null,

    @JsonKey("Description")
    val description: String? = null,

    @JsonKey("DescriptionColor")
    val descriptionColor: String? = null,

    @JsonKey("DescriptionBackgroundColor")
    val descriptionBackgroundColor: String? = null,

    @JsonKey("ButtonLabel")
    val buttonLabel: String? = null,

    @JsonKey("ButtonLabelColor")
    val buttonLabelColor: String? = null,

    @JsonKey("ButtonColor")
    val buttonColor: String? = null,

    @JsonKey("BorderColor")
    var borderColor: String? = null,

    @JsonKey("RedirectionUrl")
    var redirectionUrl: String? = null
) : JalteRelJson
