package fr.pritadex.myairport.framework.jalterel.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming. All fields default to null, so any key the JSON omits stays
 * null and callers must check.
 */
@Keep
data class JalteRelLightLogoJson(
  @JsonKey("Id") override var id: String? = null,
  @JsonKey("Type") override var type: String? = null,
  @JsonKey("ImageUrl") var imageUrl: String? = null,
  @JsonKey("Image") var image: CmsImageJson? = null,
  @JsonKey("LogoUrl") val logoUrl: String? = null,
  @JsonKey("Logo") var logo: CmsImageJson? = null,
  @JsonKey("Title") val title: String? = null,
  @JsonKey("TitleColor") val titleColor: String? = null,
  @JsonKey("TitleWidthPercent") val titleWidthPercent: Float? = null,
  @JsonKey("BorderColor") var borderColor: String? = null,
  @JsonKey("RedirectionUrl") var redirectionUrl: String? = null
) : JalteRelJson
