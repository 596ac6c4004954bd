/*
 * Holds one entry of a news tile's Items array as Gson reads it; each field is nullable and
 * defaults to null.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Implementing HomeTileJson gives each item its own Type key, separate from its parent tile's.
 */
@Keep
data class HomeTileNewsItemJson(
  @SerializedName("Type") override var type: String? = null,
  @SerializedName("Id") var id: String? = null,
  @SerializedName("Title") var title: String? = null,
  @SerializedName("IconUrl") var iconUrl: String? = null,
  @SerializedName("RedirectionUrl") var redirectionUrl: String? = null,
  @SerializedName("LastModified") var lastModified: String? = null
) : HomeTileJson
