package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Tiles holds other JalteRelJson entries, so a section can nest any tile kind. Absent keys,
 * including Tiles, stay null.
 */
@Keep
data class JalteRelMenuSectionJson(
    @field:SerializedName("Id")
    override var id: String? = null,
    @field:SerializedName("Type")
    override var type: String? = null,
    @field:SerializedName("Image")
    var image: CmsImageJson? = null,
    @field:SerializedName("Title")
    var title: String? = null,
    @field:SerializedName("TitleColor")
    var titleColor: String? = null,
    @field:SerializedName("LogoRedirectionUrl")
    var logoRedirectionUrl: String? = null,
    @field:SerializedName("Logo")
    var logo: CmsImageJson? = null,
    @field:SerializedName("Tiles")
    var tiles: List<JalteRelJson>? = null,
) : JalteRelJson
