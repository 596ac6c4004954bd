/*
 * Holds a cached home-page tile group: a required id and a non-null list of JalteRelEntity tiles.
 */
package fr.pritadex.myairport.framework.home.cache.model

import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity

@Keep
data class HomeTilesGroupEntity(
        val id: String,
        val tiles: List<JalteRelEntity>
)
