package app.mapper

import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelBanner
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelCustom
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDual
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDualItem
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLight
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuPoiSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelTitle
import fr.pritadex.myairport.core.domain.model.zalritor.JalteRelMenuSection
import fr.pritadex.myairport.framework.jalterel.net.model.*

/** A CMS image, or one built from the bare url when the tile has no image object. */
private fun CmsImageJson?.toCmsImageOrNull(url: String?): CmsImage? = when {
    this != null -> CmsImage(id ?: return null, this.url ?: return null, width ?: return null, height ?: return null)
    url != null -> CmsImage("", url, 0, 0)
    else -> null
}

/**
 * Maps a CMS tile from the backend to its domain tile. A tile of an unknown type, or that lacks a
 * required field, gives null and is left out by the callers.
 */
fun JalteRelJson.toJalteRelOrNull(): JalteRel? = when (val json = this) {
    is JalteRelTitleJson -> JalteRelTitle(json.id ?: return null, json.title ?: return null, json.titleColor ?: return null)
    is JalteRelDualJson -> JalteRelDual(
        json.id ?: return null, json.title ?: return null, json.titleColor ?: return null,
        json.backgroundColor ?: return null, (json.items ?: return null).mapNotNull { it.toJalteRelOrNull() as? JalteRelDualItem }
    )
    is JalteRelDualItemJson -> JalteRelDualItem(
        json.id ?: return null, json.title ?: return null, json.icon.toCmsImageOrNull(json.iconUrl) ?: return null, json.redirectionUrl
    )
    is JalteRelBannerJson -> JalteRelBanner(
        json.id ?: return null, json.image.toCmsImageOrNull(json.imageUrl) ?: return null, json.borderColor, json.redirectionUrl
    )
    is JalteRelFullLogoJson -> JalteRelFullLogo(
        json.id ?: return null, json.image.toCmsImageOrNull(json.imageUrl) ?: return null,
        json.logo.toCmsImageOrNull(json.logoUrl) ?: return null, json.title ?: return null, json.titleColor ?: return null,
        json.description ?: return null, json.descriptionColor ?: return null, json.descriptionBackgroundColor ?: return null,
        json.buttonLabel ?: return null, json.buttonLabelColor ?: return null, json.buttonColor ?: return null,
        json.borderColor, json.redirectionUrl
    )
    is JalteRelFullTagJson -> JalteRelFullTag(
        json.id ?: return null, json.image.toCmsImageOrNull(json.imageUrl) ?: return null, json.tagLabel ?: return null,
        json.tagLabelColor ?: return null, json.tagColor ?: return null, json.title ?: return null,
        json.titleColor ?: return null, json.description ?: return null, json.descriptionColor ?: return null,
        json.descriptionBackgroundColor ?: return null, json.buttonLabel ?: return null,
        json.buttonLabelColor ?: return null, json.buttonColor ?: return null, json.borderColor, json.redirectionUrl
    )
    is JalteRelLightJson -> JalteRelLight(
        json.id ?: return null, json.title ?: return null, json.titleColor ?: return null,
        json.backgroundColor ?: return null, json.image.toCmsImageOrNull(json.imageUrl) ?: return null,
        json.borderColor, json.redirectionUrl
    )
    is JalteRelLightLogoJson -> JalteRelLightLogo(
        json.id ?: return null, json.image.toCmsImageOrNull(json.imageUrl) ?: return null,
        json.logo.toCmsImageOrNull(json.logoUrl) ?: return null, json.title ?: return null,
        json.titleColor ?: return null, json.titleWidthPercent, json.borderColor, json.redirectionUrl
    )
    is JalteRelLightTagJson -> JalteRelLightTag(
        json.id ?: return null, json.image.toCmsImageOrNull(json.imageUrl) ?: return null, json.tagLabel ?: return null,
        json.tagLabelColor ?: return null, json.tagColor ?: return null, json.title ?: return null,
        json.titleColor ?: return null, json.titleWidthPercent, json.borderColor, json.redirectionUrl
    )
    is JalteRelMenuSmallJson -> JalteRelMenuSmall(
        json.id ?: return null, json.title ?: return null, json.titleColor ?: return null,
        json.titleGradient ?: return null, json.backgroundColor, json.borderColor,
        json.image.toCmsImageOrNull(json.imageUrl) ?: return null, json.redirectionUrl
    )
    is JalteRelMenuPoiSmallJson -> JalteRelMenuPoiSmall(
        json.id ?: return null, json.poiUniverseId?.toIntOrNull() ?: return null, json.titleColor ?: return null,
        json.titleGradient ?: return null, json.backgroundColor, json.borderColor,
        json.image.toCmsImageOrNull(null) ?: return null
    )
    is JalteRelMenuSectionJson -> JalteRelMenuSection(
        json.id ?: return null, json.title ?: return null, json.titleColor ?: return null,
        json.logo.toCmsImageOrNull(null), json.logoRedirectionUrl, (json.tiles ?: return null).mapNotNull { it.toJalteRelOrNull() }
    )
    is JalteRelCustomJson -> JalteRelCustom(json.id ?: return null, json.customId ?: return null)
    else -> null
}
