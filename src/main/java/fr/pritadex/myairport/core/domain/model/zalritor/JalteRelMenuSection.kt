package fr.pritadex.myairport.core.domain.model.zalritor

import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel

/**
 * Is itself a JalteRel, so a section can sit inside tile lists, even nested.
 */
data class JalteRelMenuSection(
    override val id: String,
    val title: String,
    val titleColor: String,
    val logo: CmsImage?,
    val logoRedirectionUrl: String?,
    val tiles: List<JalteRel>
) : JalteRel
