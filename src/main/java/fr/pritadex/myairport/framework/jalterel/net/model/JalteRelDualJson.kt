package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * titleColor and backgroundColor have no default, so callers must pass them and Kotlin generates
 * no no-arg constructor. Items may be null.
 */
@Keep
data class JalteRelDualJson
(
    @field:JsonKey("Id") override var id: String? = null,
    @field:JsonKey("Type") override var type: String? = null,
    @field:JsonKey("Title") var title: String? = null,
    @field:JsonKey(value = "TitleColor") val titleColor: String?,
    @field:JsonKey(value = "BackgroundColor") val backgroundColor: String?,
    @field:JsonKey(value = "Items") var items: List<JalteRelDualItemJson>? = null

): JalteRelJson
