/*
 * Describes one menu section: its id, its title and title color, an optional logo with deeplink,
 * and its small tiles.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.cache.model.CmsImageEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelMenuSmallEntity

@Keep
data class BookingMenuSectionEntity(
        val id: String,
        val title: String,
        val titleColor: String,
        val logoDeeplink: String? = null,
        val logo: CmsImageEntity? = null,
        val tiles: List<JalteRelMenuSmallEntity>
)
