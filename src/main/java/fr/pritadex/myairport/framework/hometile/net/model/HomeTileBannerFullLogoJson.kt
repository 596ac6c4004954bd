/*
 * Maps a home tile banner with a full logo from JSON, where Gson matches each capitalized key such
 * as "ImageUrl" to its property. Colors and links stay raw strings, and it implements HomeTileJson
 * through the overridden type.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeTileBannerFullLogoJson(

    @SerializedName("Type")
    override var type: String? = null,

    @SerializedName("Id")
    var id: String? = null,

    @SerializedName("ImageUrl")
    var imageUrl: String? = null,

    @SerializedName("LogoUrl")
    val logoUrl: String? = null,

    @SerializedName("Title")
    val title: String? = null,

    @SerializedName("TitleColor")
    val titleColor: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("DescriptionColor")
    val descriptionColor: String? = null,

    @SerializedName("DescriptionBackgroundColor")
    val descriptionBackgroundColor: String? = null,

    @SerializedName("ButtonLabel")
    val buttonLabel: String? = null,

    @SerializedName("ButtonLabelColor")
    val buttonLabelColor: String? = null,

    @SerializedName("ButtonColor")
    val buttonColor: String? = null,

    @SerializedName("BorderColor")
    var borderColor: String? = null,

    @SerializedName("RedirectionUrl")
    var redirectionUrl: String? = null,

    @SerializedName("LastModified")
    var lastModified: String? = null
) : HomeTileJson
