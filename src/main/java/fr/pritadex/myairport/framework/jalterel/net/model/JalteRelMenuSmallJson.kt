/*
 * Holds one small menu tile as Gson reads it: a title, colours, a redirection URL and an image.
 * The image can arrive as an ImageUrl string and as an Image object, and both are kept
 * independently. Nothing here chooses between them. Every field defaults to null when its key is
 * absent.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep protects the class from shrinking. Because titleGradient is a nullable Boolean, a missing
 * key stays null and is not read as false.
 */
@Keep
data class JalteRelMenuSmallJson(
    @field:SerializedName("Id")
    override var id: String? = null,
    @field:SerializedName("Type")
    override var type: String? = null,
    @field:SerializedName("Title")
    var title: String? = null,
    @field:SerializedName("TitleColor")
    var titleColor: String? = null,
    @field:SerializedName("TitleGradient")
    var titleGradient: Boolean? = null,
    @field:SerializedName("BackgroundColor")
    var backgroundColor: String? = null,
    @field:SerializedName("BorderColor")
    var borderColor: String? = null,
    @field:SerializedName("ImageUrl")
    var imageUrl: String? = null,
    @field:SerializedName("Image")
    var image: CmsImageJson? = null,
    @field:SerializedName("RedirectionUrl")
    var redirectionUrl: String? = null,
) : JalteRelJson
