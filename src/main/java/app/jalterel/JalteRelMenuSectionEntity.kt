package app.jalterel

import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.cache.model.CmsImageEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity

/**
 * Cached menu section: a titled group of tiles with an optional logo link.
 */
@Keep
data class JalteRelMenuSectionEntity(
    val id: String,
    val title: String,
    val titleColor: String,
    val logoRedirectionUrl: String?,
    val logo: CmsImageEntity?,
    val tiles: List<JalteRelEntity>
) : JalteRelEntity
