package fr.pritadex.myairport.framework.jalterel.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming. Each field defaults to null, so a key absent from the JSON
 * stays null; the var fields may be reassigned later.
 */
@Keep
data class JalteRelLightTagJson(
  @JsonKey("Id") override var id: String? = null,
  @JsonKey("Type") override var type: String? = null,
  @JsonKey("ImageUrl") var imageUrl: String? = null,
  @JsonKey("Image") var image: CmsImageJson? = null,
  @JsonKey("TagLabel") val tagLabel: String? = null,
  @JsonKey("TagLabelColor") val tagLabelColor: String? = null,
  @JsonKey("TagColor") val tagColor: String? = null,
  @JsonKey("Title") val title: String? = null,
  @JsonKey("TitleColor") val titleColor: String? = null,
  @JsonKey("TitleWidthPercent") val titleWidthPercent: Float? = null,
  @JsonKey("BorderColor") var borderColor: String? = null,
  @JsonKey("RedirectionUrl") var redirectionUrl: String? = null
) : JalteRelJson
