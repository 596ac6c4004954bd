package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Kept from shrinking so the annotated fields keep their names. Every property defaults to null,
 * so a missing key stays null.
 */
@Keep
data class JalteRelMenuPoiSmallJson(
    @field:JsonKey("Id")
    override var id: String? = null,
    @field:JsonKey("Type")
    override var type: String? = null,
    @field:JsonKey("PoiUniverseId")
    var poiUniverseId: String? = null,
    @field:JsonKey("TitleColor")
    var titleColor: String? = null,
    @field:JsonKey("TitleGradient")
    var titleGradient: Boolean? = null,
    @field:JsonKey("BackgroundColor")
    var backgroundColor: String? = null,
    @field:JsonKey("BorderColor")
    var borderColor: String? = null,
    @field:JsonKey("Image")
    var image: CmsImageJson? = null,
) : JalteRelJson
