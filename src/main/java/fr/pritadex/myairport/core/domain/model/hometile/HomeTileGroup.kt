/*
 * Groups tiles of any HomeTile kind under one id; the group itself does not implement HomeTile.
 */
package fr.pritadex.myairport.core.domain.model.hometile

data class HomeTileGroup(
    val id: String,
    val tiles: List<HomeTile>,
)
