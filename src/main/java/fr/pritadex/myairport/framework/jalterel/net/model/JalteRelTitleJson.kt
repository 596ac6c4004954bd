/*
 * Describes a title element parsed by Gson: id and type override JalteRelJson members and stay
 * mutable, while the title and its color are read-only.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class JalteRelTitleJson(
        @SerializedName("Id") override var id: String? = null,
        @SerializedName("Type") override var type: String? = null,
        @SerializedName("Title") val title: String? = null,
        @SerializedName("TitleColor") val titleColor: String? = null
) : JalteRelJson
