/*
 * Holds the fuller variant of a content item parsed from JSON, with each property mapped to the
 * capitalized key in its @SerializedName. Beside the id and type shared through JalteRelJson, it
 * carries tag, title, description and button text with their colour strings. It also holds an
 * image as either a URL or a CmsImageJson, and a redirection URL.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class JalteRelFullTagJson(
    @SerializedName("Id")
    override var id: String? = null,

    @SerializedName("Type")
    override var type: String? = null,

    @SerializedName("ImageUrl")
    var imageUrl: String? = null,

    @SerializedName("Image")
    var image: CmsImageJson? = null,

    @SerializedName("TagLabel")
    val tagLabel: String? = null,

    @SerializedName("TagLabelColor")
    val tagLabelColor: String? = null,

    @SerializedName("TagColor")
    val tagColor: String? = null,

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
    var redirectionUrl: String? = null
) : JalteRelJson
