/*
 * Maps a JSON block holding a title, two color strings and an Items list of JalteRelDualItemJson
 * entries; id and type implement JalteRelJson.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Unlike the other fields, titleColor and backgroundColor have no default, so a caller building
 * this in Kotlin must pass both.
 */
@Keep
data class JalteRelDualJson
(
    @field:SerializedName("Id") override var id: String? = null,
    @field:SerializedName("Type") override var type: String? = null,
    @field:SerializedName("Title") var title: String? = null,
    @field:SerializedName(value = "TitleColor") val titleColor: String?,
    @field:SerializedName(value = "BackgroundColor") val backgroundColor: String?,
    @field:SerializedName(value = "Items") var items: List<JalteRelDualItemJson>? = null

): JalteRelJson
