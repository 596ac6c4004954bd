package app.cache.mapping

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
import fr.pritadex.myairport.framework.jalterel.cache.model.CmsImageEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelBannerEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelCustomEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelDualEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelDualItemEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelFullLogoEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelFullTagEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelLightEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelLightLogoEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelLightTagEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelMenuPoiSmallEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelMenuSmallEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelTitleEntity

// The cache mappings of the CMS tiles, as in CacheMappingsKt.kt (which stays out of the build: it also holds
// copies of library internals). A menu section is not cached: it has no entity.

fun CmsImageEntity.toCmsImage() = CmsImage(
    id = id,
    url = url,
    width = width,
    height = height
)

fun JalteRelEntity.toJalteRel(): JalteRel = when (this) {
    is JalteRelTitleEntity -> JalteRelTitle(
        id = this.id,
        title = this.title,
        titleColor = this.titleColor
    )
    is JalteRelDualEntity -> JalteRelDual(
        id = this.id,
        title = this.title,
        titleColor = this.titleColor,
        backgroundColor = this.backgroundColor,
        items = this.items.map { it.toJalteRel() as JalteRelDualItem }
    )
    is JalteRelDualItemEntity -> JalteRelDualItem(
        id = this.id,
        title = this.title,
        icon = this.icon.toCmsImage(),
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelBannerEntity -> JalteRelBanner(
        id = this.id,
        image = this.image.toCmsImage(),
        borderColor = this.borderColor,
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelFullLogoEntity -> JalteRelFullLogo(
        id = this.id,
        image = this.image.toCmsImage(),
        logo = this.logo.toCmsImage(),
        title = this.title,
        titleColor = this.titleColor,
        description = this.description,
        descriptionColor = this.descriptionColor,
        descriptionBackgroundColor = this.descriptionBackgroundColor,
        buttonLabel = this.buttonLabel,
        buttonLabelColor = this.buttonLabelColor,
        buttonColor = this.buttonColor,
        borderColor = this.borderColor,
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelFullTagEntity -> JalteRelFullTag(
        id = this.id,
        image = this.image.toCmsImage(),
        tagLabel = this.tagLabel,
        tagLabelColor = this.tagLabelColor,
        tagColor = this.tagColor,
        title = this.title,
        titleColor = this.titleColor,
        description = this.description,
        descriptionColor = this.descriptionColor,
        descriptionBackgroundColor = this.descriptionBackgroundColor,
        buttonLabel = this.buttonLabel,
        buttonLabelColor = this.buttonLabelColor,
        buttonColor = this.buttonColor,
        borderColor = this.borderColor,
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelLightEntity -> JalteRelLight(
        id = this.id,
        title = this.title,
        titleColor = this.titleColor,
        backgroundColor = this.backgroundColor,
        image = this.image.toCmsImage(),
        borderColor = this.borderColor,
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelLightLogoEntity -> JalteRelLightLogo(
        id = this.id,
        image = this.image.toCmsImage(),
        logo = this.logo.toCmsImage(),
        title = this.title,
        titleColor = this.titleColor,
        titleWidthPercent = this.titleWidthPercent,
        borderColor = this.borderColor,
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelLightTagEntity -> JalteRelLightTag(
        id = this.id,
        image = this.image.toCmsImage(),
        tagLabel = this.tagLabel,
        tagLabelColor = this.tagLabelColor,
        tagColor = this.tagColor,
        title = this.title,
        titleColor = this.titleColor,
        titleWidthPercent = this.titleWidthPercent,
        borderColor = this.borderColor,
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelMenuSmallEntity -> JalteRelMenuSmall(
        id = this.id,
        title = this.title,
        titleColor = this.titleColor,
        titleGradient = this.titleGradient,
        backgroundColor = this.backgroundColor,
        borderColor = this.borderColor,
        image = this.image.toCmsImage(),
        redirectionUrl = this.redirectionUrl
    )
    is JalteRelMenuPoiSmallEntity -> JalteRelMenuPoiSmall(
        id = this.id,
        poiUniverseId = this.poiUniverseId,
        titleColor = this.titleColor,
        titleGradient = this.titleGradient,
        backgroundColor = this.backgroundColor,
        borderColor = this.borderColor,
        image = this.image.toCmsImage()
    )
    is JalteRelCustomEntity -> JalteRelCustom(
        id = this.id,
        customId = this.customId
    )
    else -> {
        // Entity types without a branch here fail the whole mapping, including any section that
        // contains them.
        throw Exception("unknown HomeTile model")
    }
}

