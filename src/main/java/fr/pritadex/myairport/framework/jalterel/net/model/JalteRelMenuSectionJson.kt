package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Tiles holds other JalteRelJson entries, so a section can nest any tile kind. Absent keys,
 * including Tiles, stay null.
 */
@Keep
data class JalteRelMenuSectionJson(
    @field:JsonKey("Id")
    override var id: String? = null,
    @field:JsonKey("Type")
    override var type: String? = null,
    @field:JsonKey("Image")
    var image: CmsImageJson? = null,
    @field:JsonKey("Title")
    var title: String? = null,
    @field:JsonKey("TitleColor")
    var titleColor: String? = null,
    @field:JsonKey("LogoRedirectionUrl")
    var logoRedirectionUrl: String? = null,
    @field:JsonKey("Logo")
    var logo: CmsImageJson? = null,
    @field:JsonKey("Tiles")
    var tiles: List<JalteRelJson>? = null,
) : JalteRelJson
