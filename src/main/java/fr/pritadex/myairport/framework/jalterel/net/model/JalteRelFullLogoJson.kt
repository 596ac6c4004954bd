package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field defaults to null, so any key may be absent and a no-arg constructor exists. Image
 * and logo each come as both a URL string and a CmsImageJson. Colors stay unparsed strings.
 */
@Keep
data class JalteRelFullLogoJson
(
    @field:JsonKey("Id") override var id: String? = null,
    @field:JsonKey("Type") override var type: String? = null,
    @field:JsonKey("ImageUrl") var imageUrl: String? = null,
    @field:JsonKey(value = "Image") var image: CmsImageJson? = null,
    @field:JsonKey(value = "LogoUrl") val logoUrl: String? = null,
    @field:JsonKey(value = "Logo") var logo: CmsImageJson? = null,
    @field:JsonKey(value = "Title") val title: String? = null,
    @field:JsonKey(value = "TitleColor") val titleColor: String? = null,
    @field:JsonKey(value = "Description") val description: String? = null,
    @field:JsonKey(value = "DescriptionColor") val descriptionColor: String? = null,
    @field:JsonKey(value = "DescriptionBackgroundColor") val descriptionBackgroundColor: String? = null,
    @field:JsonKey(value = "ButtonLabel") val buttonLabel: String? = null,
    @field:JsonKey(value = "ButtonLabelColor") val buttonLabelColor: String? = null,
    @field:JsonKey(value = "ButtonColor") val buttonColor: String? = null,
    @field:JsonKey(value = "BorderColor") var borderColor: String? = null,
    @field:JsonKey(value = "RedirectionUrl") var redirectionUrl: String? = null
): JalteRelJson
