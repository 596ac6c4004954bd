/*
 * Network form of a content-managed image that Gson reads from the JSON keys Id, Url, Width and
 * Height, each of which may be null.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class CmsImageJson(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("Url")
    var url: String? = null,
    @SerializedName("Width")
    val width: Int?,
    @SerializedName("Height")
    val height: Int?
)
