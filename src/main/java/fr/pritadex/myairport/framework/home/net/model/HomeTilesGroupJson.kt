package fr.pritadex.myairport.framework.home.net.model

import C4.b_2
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson

/**
 * Both fields default to null, so a response missing Id or Tiles still constructs.
 */
@Keep
data class HomeTilesGroupJson(
        @b_2(value = "Id") var id: String? = null,
        @b_2(value = "Tiles") var tiles: List<JalteRelJson>? = null
)
