package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field defaults to null, so any JSON key may be absent; id and type implement JalteRelJson.
 */
@Keep
data class JalteRelDualItemJson
(
    @field:SerializedName("Id") override var id: String? = null,
    @field:SerializedName("Type") override var type: String? = null,
    @field:SerializedName("Title") var title: String? = null,
    @field:SerializedName(value = "IconUrl") var iconUrl: String? = null,
    @field:SerializedName(value = "Icon") var icon: CmsImageJson? = null,
    @field:SerializedName(value = "RedirectionUrl") var redirectionUrl: String? = null
): JalteRelJson
