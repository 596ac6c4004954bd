/*
 * Holds a home tile that carries only its type, id, customId and lastModified values, which Gson
 * reads from the JSON keys in the annotations.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeTileCustomJson(
  @SerializedName("Type") override var type: String? = null,
  @SerializedName("Id") var id: String? = null,
  @SerializedName("CustomId") var customId: String? = null,
  @SerializedName("LastModified") var lastModified: String? = null
) : HomeTileJson
