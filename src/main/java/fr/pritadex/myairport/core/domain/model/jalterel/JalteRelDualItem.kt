package fr.pritadex.myairport.core.domain.model.jalterel

/**
 * Implements JalteRel, so an item is accepted wherever a tile is; redirectionUrl may be null.
 */
data class JalteRelDualItem(
        override val id: String,
        val title: String,
        val icon: CmsImage,
        val redirectionUrl: String?
) : JalteRel
