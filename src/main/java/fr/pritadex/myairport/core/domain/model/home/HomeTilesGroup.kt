package fr.pritadex.myairport.core.domain.model.home

import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel

/**
 * This class represent a group of tiles to display in the home
 *
 * @property id ID of the group
 * @property tiles List of tiles in the group
 */

data class HomeTilesGroup(
    val id: String,
    val tiles: List<JalteRel>
)
