/*
 * Read-only menu: an id plus an ordered list of ZalriTorTab values.
 */
package fr.pritadex.myairport.core.domain.model.zalritor

data class ZalriTorMenu(
    val id: String,
    val tabs: List<ZalriTorTab>
)
