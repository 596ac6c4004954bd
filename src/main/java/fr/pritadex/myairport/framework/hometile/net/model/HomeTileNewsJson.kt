/*
 * Holds a news home tile read by Gson, which turns its Items JSON array into HomeTileNewsItemJson
 * entries.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * titleColor and backgroundColor lack defaults, so Kotlin callers must supply them; items stays
 * null if the key is absent.
 */
@Keep
data class HomeTileNewsJson(
  @SerializedName("Type") override var type: String? = null,
  @SerializedName("Id") var id: String? = null,
  @SerializedName("Title") var title: String? = null,
  @SerializedName("TitleColor") val titleColor: String?,
  @SerializedName("BackgroundColor") val backgroundColor: String?,
  @SerializedName("Items") var items: List<HomeTileNewsItemJson>? = null,
  @SerializedName("LastModified") var lastModified: String? = null
): HomeTileJson
