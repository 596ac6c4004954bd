/*
 * Holds one small point-of-interest menu tile as Gson reads it. The SerializedName keys map the
 * JSON fields, and every field is nullable and defaults to null, so any key the payload omits
 * stays null. Its id and type implement JalteRelJson, which lets a section's Tiles list hold it.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing this class, which Gson reaches only by reflection.
 */
@Keep
data class JalteRelMenuPoiSmallJson(
    @field:SerializedName("Id")
    override var id: String? = null,
    @field:SerializedName("Type")
    override var type: String? = null,
    @field:SerializedName("PoiUniverseId")
    var poiUniverseId: String? = null,
    @field:SerializedName("TitleColor")
    var titleColor: String? = null,
    @field:SerializedName("TitleGradient")
    var titleGradient: Boolean? = null,
    @field:SerializedName("BackgroundColor")
    var backgroundColor: String? = null,
    @field:SerializedName("BorderColor")
    var borderColor: String? = null,
    @field:SerializedName("Image")
    var image: CmsImageJson? = null,
) : JalteRelJson
