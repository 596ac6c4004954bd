package fr.pritadex.myairport.core.domain.model.zalritor

import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel

/**
 * Items may include JalteRelMenuSection entries, since a section is a JalteRel.
 */
data class ZalriTorTab(
    val id: String,
    val title: String,
    val items: List<JalteRel>
)
