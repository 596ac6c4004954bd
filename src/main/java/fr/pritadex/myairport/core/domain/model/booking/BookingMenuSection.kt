/*
 * Describes one menu section: a title and its color string, an optional logo image and deeplink,
 * and a list of small JalteRel tiles.
 */
package fr.pritadex.myairport.core.domain.model.booking

import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuSmall

data class BookingMenuSection(
    val id: String,
    val title: String,
    val titleColor: String,
    val logoDeeplink: String?,
    val logo: CmsImage?,
    val tiles: List<JalteRelMenuSmall>,
)
