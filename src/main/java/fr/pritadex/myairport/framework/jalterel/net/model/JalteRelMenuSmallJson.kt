package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * ImageUrl and Image come from separate keys and either may be null. Because every parameter has a
 * default, the class can be built with no arguments.
 */
@Keep
data class JalteRelMenuSmallJson(
    @field:JsonKey("Id")
    override var id: String? = null,
    @field:JsonKey("Type")
    override var type: String? = null,
    @field:JsonKey("Title")
    var title: String? = null,
    @field:JsonKey("TitleColor")
    var titleColor: String? = null,
    @field:JsonKey("TitleGradient")
    var titleGradient: Boolean? = null,
    @field:JsonKey("BackgroundColor")
    var backgroundColor: String? = null,
    @field:JsonKey("BorderColor")
    var borderColor: String? = null,
    @field:JsonKey("ImageUrl")
    var imageUrl: String? = null,
    @field:JsonKey("Image")
    var image: CmsImageJson? = null,
    @field:JsonKey("RedirectionUrl")
    var redirectionUrl: String? = null,
) : JalteRelJson
