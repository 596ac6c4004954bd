/*
 * Holds one booking home tile read by Gson, which fills each property from the JSON key named in
 * its SerializedName annotation; every property is nullable, so an absent key leaves null.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * titleColor and backgroundColor have no default, so Kotlin callers must pass them and the class
 * has no no-argument constructor.
 */
@Keep
data class HomeTileBookingJson(
  @SerializedName("Type") override var type: String? = null,
  @SerializedName("Id") var id: String? = null,
  @SerializedName("Title") var title: String? = null,
  @SerializedName("TitleColor") val titleColor: String?,
  @SerializedName("BackgroundColor") val backgroundColor: String?,
  @SerializedName("ImageUrl") var imageUrl: String? = null,
  @SerializedName("BorderColor") var borderColor: String? = null,
  @SerializedName("RedirectionUrl") var redirectionUrl: String? = null,
  @SerializedName("LastModified") var lastModified: String? = null
): HomeTileJson
