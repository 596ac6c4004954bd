/*
 * Describes one logo-style item that Gson decodes from JSON, with each property bound to a
 * capitalised JSON key, and id and type meeting the shared JalteRelJson contract. Every field is
 * nullable and defaults to null, so absent keys parse as null.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these members, which Gson's reflection-based
 * key mapping depends on.
 */
@Keep
data class JalteRelLightLogoJson(
  @SerializedName("Id") override var id: String? = null,
  @SerializedName("Type") override var type: String? = null,
  @SerializedName("ImageUrl") var imageUrl: String? = null,
  @SerializedName("Image") var image: CmsImageJson? = null,
  @SerializedName("LogoUrl") val logoUrl: String? = null,
  @SerializedName("Logo") var logo: CmsImageJson? = null,
  @SerializedName("Title") val title: String? = null,
  @SerializedName("TitleColor") val titleColor: String? = null,
  @SerializedName("TitleWidthPercent") val titleWidthPercent: Float? = null,
  @SerializedName("BorderColor") var borderColor: String? = null,
  @SerializedName("RedirectionUrl") var redirectionUrl: String? = null
) : JalteRelJson
