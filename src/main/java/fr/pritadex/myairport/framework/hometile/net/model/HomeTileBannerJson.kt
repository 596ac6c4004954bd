/*
 * Holds the plain banner home tile that Gson reads from JSON, with only a type, id, image, border
 * color, redirection URL and last-modified text.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Overrides type from HomeTileJson, and Gson ignores any JSON key with no matching field here.
 */
@Keep
data class HomeTileBannerJson(

    @SerializedName("Type")
    override var type: String? = null,

    @SerializedName("Id")
    var id: String? = null,

    @SerializedName("ImageUrl")
    var imageUrl: String? = null,

    @SerializedName("BorderColor")
    var borderColor: String? = null,

    @SerializedName("RedirectionUrl")
    var redirectionUrl: String? = null,

    @SerializedName("LastModified")
    var lastModified: String? = null
) : HomeTileJson
