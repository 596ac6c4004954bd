/*
 * Gson model for a tile list: an id plus HomeTileJson entries. Both stay null when their keys are
 * absent.
 */
package fr.pritadex.myairport.framework.hometile.net.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeTilesJson(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("Tiles")
    var tiles: List<HomeTileJson>? = null
)
