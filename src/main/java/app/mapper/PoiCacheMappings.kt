package app.mapper

import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import fr.pritadex.myairport.core.domain.model.syronor.PoiUniverse
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.framework.syronor.datasource.cache.model.PoiCategoryEntity
import fr.pritadex.myairport.framework.syronor.datasource.cache.model.PoiUniverseEntity
import fr.pritadex.myairport.framework.syronor.datasource.cache.model.ShoppingTerminalEntity

/** A cached place category with its universes. */
fun toPoiCategory(entity: PoiCategoryEntity): PoiCategory = PoiCategory(
    entity.id, entity.name, entity.colorCode, entity.trigram, entity.iconAssetId,
    entity.poiUniverses?.map { PoiUniverse(it.id, it.name, it.categoryId, it.iconAssetId, it.type) }
)

/** A cached terminal. */
fun toShoppingTerminal(entity: ShoppingTerminalEntity): ShoppingTerminal =
    ShoppingTerminal(entity.id, entity.airportId, entity.shortName, entity.name)

/** A place category as it is cached, with its universes. */
fun PoiCategory.toEntity(): PoiCategoryEntity = PoiCategoryEntity(
    id, name, colorCode, trigram, iconAssetId,
    poiUniverses?.map { PoiUniverseEntity(it.id, it.name, it.categoryId, it.iconAssetId, it.type) }
)
