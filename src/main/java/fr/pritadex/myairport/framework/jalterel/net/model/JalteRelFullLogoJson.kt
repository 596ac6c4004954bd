/*
 * Maps one JSON block carrying an image, a logo, a title, a description, a button label and a
 * redirection URL, with a color string for the title, description, button and border. Every key
 * may be absent and then stays null; id and type implement JalteRelJson.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * The image and the logo each arrive twice, once as a plain URL string and once as a CmsImageJson
 * object, and nothing in this class picks between them. Every parameter has a default, so Kotlin
 * also emits a no-argument constructor.
 */
@Keep
data class JalteRelFullLogoJson
(
    @field:SerializedName("Id") override var id: String? = null,
    @field:SerializedName("Type") override var type: String? = null,
    @field:SerializedName("ImageUrl") var imageUrl: String? = null,
    @field:SerializedName(value = "Image") var image: CmsImageJson? = null,
    @field:SerializedName(value = "LogoUrl") val logoUrl: String? = null,
    @field:SerializedName(value = "Logo") var logo: CmsImageJson? = null,
    @field:SerializedName(value = "Title") val title: String? = null,
    @field:SerializedName(value = "TitleColor") val titleColor: String? = null,
    @field:SerializedName(value = "Description") val description: String? = null,
    @field:SerializedName(value = "DescriptionColor") val descriptionColor: String? = null,
    @field:SerializedName(value = "DescriptionBackgroundColor") val descriptionBackgroundColor: String? = null,
    @field:SerializedName(value = "ButtonLabel") val buttonLabel: String? = null,
    @field:SerializedName(value = "ButtonLabelColor") val buttonLabelColor: String? = null,
    @field:SerializedName(value = "ButtonColor") val buttonColor: String? = null,
    @field:SerializedName(value = "BorderColor") var borderColor: String? = null,
    @field:SerializedName(value = "RedirectionUrl") var redirectionUrl: String? = null
): JalteRelJson
