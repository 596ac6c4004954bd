/*
 * Gson target for a PoiUniverseJson record: ids, name and type are read from capitalized JSON
 * keys, and each is null if missing.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Defaults on every parameter give a no-arg constructor for Gson.
 */
@Keep
data class PoiUniverseJson(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("CategoryId")
    var categoryId: Int? = null,
    @SerializedName("IconAssetId")
    var iconAssetId: Int? = null,
    @SerializedName("Type")
    var type: String? = null
)
