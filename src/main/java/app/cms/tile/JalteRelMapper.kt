/*
 * Turns domain CMS tiles into the view models that the tile adapters bind. toModel dispatches on
 * the tile's runtime type and passes the fields positionally. Each nullable redirection URL string
 * becomes a Uri through one private helper. Dual tiles build their item models with the same
 * helper that a standalone dual item uses. A JalteRelMenuSection has no branch, so it also maps to
 * null here and its tiles are not expanded.
 */
package app.cms.tile

import android.net.Uri
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelBanner
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDual
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDualItem
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLight
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelTitle

/**
 * Maps a CMS tile to the model its view holder binds; tiles with no view (custom, POI) give null.
 */
object JalteRelMapper {

    /**
     * The arguments are positional, so their order must follow each model constructor's parameter
     * order. Images, logos and icons are passed through as domain CmsImage values without
     * conversion. JalteRelDualItem is matched after JalteRelDual; each branch checks for a single
     * class.
     */
    fun toModel(tile: JalteRel): JalteRelModel? = when (tile) {
        is JalteRelBanner -> JalteRelBannerModel(tile.id, tile.image, tile.borderColor, tile.redirectionUrl.toUri())
        is JalteRelDual -> JalteRelDualModel(
            tile.id, tile.title, tile.titleColor, tile.backgroundColor, tile.items.map { toDualItemModel(it) }
        )
        is JalteRelDualItem -> toDualItemModel(tile)
        is JalteRelFullLogo -> JalteRelFullLogoModel(
            tile.id, tile.image, tile.logo, tile.title, tile.titleColor, tile.description, tile.descriptionColor,
            tile.descriptionBackgroundColor, tile.buttonLabel, tile.buttonLabelColor, tile.buttonColor,
            tile.borderColor, tile.redirectionUrl.toUri()
        )
        is JalteRelFullTag -> JalteRelFullTagModel(
            tile.id, tile.image, tile.tagLabel, tile.tagLabelColor, tile.tagColor, tile.title, tile.titleColor,
            tile.description, tile.descriptionColor, tile.descriptionBackgroundColor, tile.buttonLabel,
            tile.buttonLabelColor, tile.buttonColor, tile.borderColor, tile.redirectionUrl.toUri()
        )
        is JalteRelLight -> JalteRelLightModel(
            tile.id, tile.title, tile.titleColor, tile.backgroundColor, tile.image, tile.borderColor,
            tile.redirectionUrl.toUri()
        )
        is JalteRelLightLogo -> JalteRelLightLogoModel(
            tile.id, tile.image, tile.logo, tile.title, tile.titleColor, tile.titleWidthPercent, tile.borderColor,
            tile.redirectionUrl.toUri()
        )
        is JalteRelLightTag -> JalteRelLightTagModel(
            tile.id, tile.image, tile.tagLabel, tile.tagLabelColor, tile.tagColor, tile.title, tile.titleColor,
            tile.titleWidthPercent, tile.borderColor, tile.redirectionUrl.toUri()
        )
        is JalteRelMenuSmall -> JalteRelMenuSmallModel(
            tile.id, tile.title, tile.titleColor, tile.titleGradient, tile.backgroundColor, tile.borderColor,
            tile.image, tile.redirectionUrl.toUri()
        )
        is JalteRelTitle -> JalteRelTitleModel(tile.id, tile.title, tile.titleColor)
        else -> null
    }

    /**
     * Shared by the dual branch and the standalone dual-item branch, so both produce the same item
     * model from the same fields.
     */
    private fun toDualItemModel(item: JalteRelDualItem) =
        JalteRelDualItemModel(item.id, item.title, item.icon, item.redirectionUrl.toUri())

    /**
     * A null string gives a null Uri. Any non-null string goes to Uri.parse, which does not check
     * it, so a malformed URL still produces a Uri.
     */
    private fun String?.toUri(): Uri? = this?.let { Uri.parse(it) }
}
