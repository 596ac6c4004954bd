/*
 * Gson model for the home-page response, mapping the JSON keys "Id" and "Tiles"; both fields stay
 * null when a key is absent.
 */
package fr.pritadex.myairport.framework.home.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson

@Keep
data class HomeTilesGroupJson(
        @SerializedName(value = "Id") var id: String? = null,
        @SerializedName(value = "Tiles") var tiles: List<JalteRelJson>? = null
)
