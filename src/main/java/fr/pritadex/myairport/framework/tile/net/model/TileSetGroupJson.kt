/*
 * Gson model of the top-level group response, which wraps its tile sets.
 */
package fr.pritadex.myairport.framework.tile.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing TileSets key leaves tileSets null rather than empty.
 */
@Keep
data class TileSetGroupJson(

        @SerializedName("TileSetsGroupCode")
        var code: String? = null,

        @SerializedName("CultureCode")
        var cultureCode: String? = null,

        @SerializedName("TileSets")
        var tileSets: List<TileSetJson>? = null,

        @SerializedName("AtLabel")
        var atLabel: String? = null
)
