package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field defaults to null, so any JSON key may be absent; id and type implement JalteRelJson.
 */
@Keep
data class JalteRelDualItemJson
(
    @field:JsonKey("Id") override var id: String? = null,
    @field:JsonKey("Type") override var type: String? = null,
    @field:JsonKey("Title") var title: String? = null,
    @field:JsonKey(value = "IconUrl") var iconUrl: String? = null,
    @field:JsonKey(value = "Icon") var icon: CmsImageJson? = null,
    @field:JsonKey(value = "RedirectionUrl") var redirectionUrl: String? = null
): JalteRelJson
