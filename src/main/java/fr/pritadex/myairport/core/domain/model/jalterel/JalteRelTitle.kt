package fr.pritadex.myairport.core.domain.model.jalterel

/**
 * The smallest JalteRel: an id plus title text and its color, with no image or link.
 */
data class JalteRelTitle(
    override val id: String,
    val title: String,
    val titleColor: String
): JalteRel
