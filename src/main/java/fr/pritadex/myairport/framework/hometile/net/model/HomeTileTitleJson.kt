/*
 * Gson model for a title tile. @SerializedName maps capitalized JSON keys to nullable properties,
 * and the overridden type fulfils HomeTileJson.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeTileTitleJson(
    @SerializedName("Type")
    override var type: String? = null,

    @SerializedName("Id")
    var id: String? = null,

    @SerializedName("Title")
    val title: String? = null,

    @SerializedName("TitleColor")
    val titleColor: String? = null,

    @SerializedName("LastModified")
    var lastModified: String? = null
) : HomeTileJson
