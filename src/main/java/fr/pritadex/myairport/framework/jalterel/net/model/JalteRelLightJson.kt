/*
 * Holds the lighter variant of the item: a title with its colour, a background colour, an image
 * and a redirection URL, beside the shared id and type.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Unlike the other fields, titleColor and backgroundColor have no default, so Kotlin code building
 * this class must pass both, even as null.
 */
@Keep
data class JalteRelLightJson(
    @SerializedName("Id")
    override var id: String? = null,

    @SerializedName("Type")
    override var type: String? = null,

    @SerializedName("Title")
    var title: String? = null,

    @SerializedName("TitleColor")
    val titleColor: String?,

    @SerializedName("BackgroundColor")
    val backgroundColor: String?,

    @SerializedName("ImageUrl")
    var imageUrl: String? = null,

    @SerializedName("Image")
    var image: CmsImageJson? = null,

    @SerializedName("BorderColor")
    var borderColor: String? = null,

    @SerializedName("RedirectionUrl")
    var redirectionUrl: String? = null
) : JalteRelJson
