/*
 * Holds one tag-style item that Gson decodes from JSON. It has the same shape as the logo variant,
 * but carries a tag label with label and tag colours instead of a logo. All fields are nullable
 * and default to null, so partial payloads still parse.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Besides id and type, only imageUrl, image, borderColor and redirectionUrl are var, so code can
 * reassign them after parsing; the other fields stay fixed.
 */
@Keep
data class JalteRelLightTagJson(
  @SerializedName("Id") override var id: String? = null,
  @SerializedName("Type") override var type: String? = null,
  @SerializedName("ImageUrl") var imageUrl: String? = null,
  @SerializedName("Image") var image: CmsImageJson? = null,
  @SerializedName("TagLabel") val tagLabel: String? = null,
  @SerializedName("TagLabelColor") val tagLabelColor: String? = null,
  @SerializedName("TagColor") val tagColor: String? = null,
  @SerializedName("Title") val title: String? = null,
  @SerializedName("TitleColor") val titleColor: String? = null,
  @SerializedName("TitleWidthPercent") val titleWidthPercent: Float? = null,
  @SerializedName("BorderColor") var borderColor: String? = null,
  @SerializedName("RedirectionUrl") var redirectionUrl: String? = null
) : JalteRelJson
