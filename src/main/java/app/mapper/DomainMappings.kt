package app.mapper

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedProperties
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedPropertiesItem
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource
import fr.pritadex.myairport.core.domain.model.syronor.PoiOpeningHours
import fr.pritadex.myairport.core.domain.model.syronor.PoiUniverse
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuGroup
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuItem
import fr.pritadex.myairport.framework.flight.datasource.cache.model.DestinationEntity
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PagerWrapperJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PoiCategoryJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.SyroNorJson
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuGroupEntity
import fr.pritadex.myairport.framework.service.datasource.net.model.PageTreeGroupJson
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuItemEntity

fun toSyroNor(json: SyroNorJson, baseUrl: String, cultureCode: String): SyroNor {
    val source: PoiImageSource? = if (json.photoAssetId != null && json.photoAssetId != 0L) {
        PoiImageSource.PHOTO
    } else if (json.logoAssetId != null && json.logoAssetId != 0L) {
        PoiImageSource.LOGO
    } else if (json.pictoAssetId != null && json.pictoAssetId != 0L) {
        PoiImageSource.PICTO
    } else {
        null
    }
    val id = json.id ?: throw Exception("id can not be null")
    val name = json.name
    val description = json.description
    val assetId = when (source) {
        PoiImageSource.PHOTO -> json.photoAssetId
        PoiImageSource.LOGO -> json.logoAssetId
        PoiImageSource.PICTO -> json.pictoAssetId
        else -> null
    }
    val imageUrl = if (assetId != null) baseUrl + "api/" + cultureCode + "/Poi/Asset?assetId=" + assetId else null
    val openingHours = json.openingHours?.map {
        PoiOpeningHours(it.timeStart, it.timeEnd, it.currentOpenState, it.openDay, it.openTime)
    }
    val extendedProperties = json.extendedProperties
    val properties = if (extendedProperties != null) {
        val paymentMeans = extendedProperties.paymentMeans?.map {
            PoiExtendedPropertiesItem(it.id, it.genericName, it.name)
        }
        val diets = extendedProperties.diets?.map {
            PoiExtendedPropertiesItem(it.id, it.genericName, it.name)
        }
        PoiExtendedProperties(
            paymentMeans, diets, extendedProperties.budget, extendedProperties.restaurantTypeId,
            extendedProperties.restaurantTypeName
        )
    } else {
        null
    }
    return SyroNor(
        id, name, description, imageUrl, source, json.brandId, json.categoryId, json.categoryName,
        json.categoryColor, json.subCategoryId, json.subCategoryName, json.airportId, json.airportName,
        json.locationId, json.locationName, json.floorNumber, json.levelName, json.zoneType, json.zoneName,
        json.coordinatesX, json.coordinatesY, json.isOutdoor == true, json.isPublic == true,
        json.isLoyalty == true, json.webSite, json.email, json.phoneNumber, json.score,
        json.isTemporaryClosed == true, json.isTimetableChanged == true, openingHours, properties
    )
}

fun toPagerWrapper(
    json: PagerWrapperJson<SyroNorJson>,
    baseUrl: String,
    cultureCode: String
): PagerWrapper<SyroNor> {
    val lastPage = json.isLastPage
    val results = json.results?.map { toSyroNor(it, baseUrl, cultureCode) }
    return PagerWrapper(lastPage, results)
}

fun toPoiCategory(json: PoiCategoryJson): PoiCategory {
    val id = json.id ?: throw Exception("id can not be null")
    val name = json.name ?: throw Exception("name can not be null")
    val colorCode = json.colorCode
    val trigram = json.trigram
    val iconAssetId = json.iconAssetId
    val universes = json.poiUniverses?.map { universe ->
        val universeId = universe.id ?: throw Exception("Universe id can not be null")
        val universeName = universe.name ?: throw Exception("Universe name can not be null")
        val categoryId = universe.categoryId ?: throw Exception("Universe categoryId can not be null")
        PoiUniverse(universeId, universeName, categoryId, universe.iconAssetId, universe.type)
    }
    return PoiCategory(id, name, colorCode, trigram, iconAssetId, universes)
}

fun toShoppingTerminal(json: ShoppingTerminalJson): ShoppingTerminal {
    val id = json.id ?: throw Exception("id can not be null")
    return ShoppingTerminal(id, json.airportId, json.shortName, json.name)
}

fun toServiceMenuGroup(entity: ServiceMenuGroupEntity): ServiceMenuGroup {
    val items = entity.items?.map { item ->
        val children = item.children?.mapTo(ArrayList()) { toServiceMenuGroup(it) }
        ServiceMenuItem(
            item.id, item.title, item.pageUrl, item.imageIconUrl, item.parentGroupId, item.itemIndex, children
        )
    }
    return ServiceMenuGroup(
        entity.id, entity.code, entity.templateId, entity.order, entity.title, entity.parentItemId,
        entity.itemIndex, items
    )
}

/** The backend's page tree group; its items know their group and their place in it. */
fun toServiceMenuGroup(json: PageTreeGroupJson, parentItemId: String? = null, itemIndex: Int? = null): ServiceMenuGroup {
    val id = json.id ?: throw Exception("id can not be null")
    val items = json.items?.mapIndexedNotNull { index, item ->
        item.id?.let { itemId ->
            val children = item.children?.mapTo(ArrayList()) { toServiceMenuGroup(it, itemId, index) }
            ServiceMenuItem(itemId, item.title, item.redirectionUrl, item.imageUrl, id, index, children)
        }
    }
    return ServiceMenuGroup(id, json.code, json.templateId, json.order, json.title, parentItemId, itemIndex, items)
}

fun toDestinationEntity(destination: Destination): DestinationEntity {
    return DestinationEntity(destination.iataCode, destination.name, destination.country)
}

fun toServiceMenuGroupEntity(group: ServiceMenuGroup): ServiceMenuGroupEntity {
    val items = group.items?.map { item ->
        val children = item.children?.map { toServiceMenuGroupEntity(it) }
        ServiceMenuItemEntity(
            item.id, item.title, item.pageUrl, item.imageIconUrl, item.parentGroupId, item.itemIndex, children
        )
    }
    return ServiceMenuGroupEntity(
        group.id, group.code, group.templateId, group.order, group.title, group.parentItemId,
        group.itemIndex, items
    )
}

fun getBooleanOrNull(key: String?, bundle: Bundle): Boolean? {
    return try {
        bundle.get(key) as Boolean?
    } catch (e: ClassCastException) {
        null
    }
}

fun getLongOrNull(key: String?, bundle: Bundle): Long? {
    return try {
        bundle.get(key) as Long?
    } catch (e: ClassCastException) {
        null
    }
}

fun showToast(context: Context, messageRes: Int) {
    Toast.makeText(context, messageRes, 0).show()
}

/** PendingIntent flags: update current, mutable or immutable. */
fun pendingIntentFlags(mutable: Boolean): Int {
    return if (mutable) {
        if (Build.VERSION.SDK_INT >= 31) 167772160 else 134217728
    } else {
        201326592
    }
}

fun Roadmap.toRoadmapModel(): RoadmapModel {
    return RoadmapModel(
        id = this.id,
        creationDate = this.creationDate,
        compositeKey = flight.compositeKey,
        flightName = flight.flightName,
        departureIataCode = flight.departureIataCode,
        arrivalIataCode = flight.arrivalIataCode,
        departureAirportName = flight.departureAirportName,
        arrivalAirportName = flight.arrivalAirportName,
        statusLabel = flight.statusLabel,
        airlineName = flight.airlineName,
        airlineCode = flight.airlineCode,
        airlinePhone = flight.airlinePhone,
        planeType = flight.planeType,
        isArrival = flight.isArrival,
        boardingGate = flight.boardingGate,
        exitGate = flight.exitGate,
        checkingArea = flight.checkingArea,
        luggageDeliveryGate = flight.luggageDeliveryGate,
        luggageStatus = flight.luggageStatus,
        luggageDeliveryBeginningDate = flight.luggageDeliveryBeginningDate,
        luggageDeliveryArrivalDate = flight.luggageDeliveryArrivalDate,
        delayLuggageDelivery = flight.delayLuggageDelivery,
        terminalLongName = flight.terminalLongName,
        terminalCode = flight.terminalCode,
        departureDateTime = flight.departureDateTime,
        arrivalDateTime = flight.arrivalDateTime,
        isDepartureTimeAvailable = flight.isDepartureTimeAvailable,
        isArrivalTimeAvailable = flight.isArrivalTimeAvailable,
        shareLink = flight.shareLink,
        poiTerminalId = flight.poiTerminalId,
        statusName = flight.statusName,
        checkInPoiId = flight.checkInPoiId,
        boardingPoiId = flight.boardingPoiId
    )
}

/** A booking terminal as the booking screens show it (the same as AppUtils' mapping, whose file is out). */
fun fr.pritadex.myairport.core.domain.model.booking.BookingTerminal.toBookingTerminalModel() =
    fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel(id = id, code = code, name = name, airportCode = airportCode)

/** A roadmap tile as the screen shows it: its title (or the one given) and the link it opens (or its own URL). */
fun toTileModel(
    tile: fr.pritadex.myairport.core.domain.model.tile.Tile,
    title: String? = tile.title,
    link: android.net.Uri? = tile.redirectionUrl?.let { android.net.Uri.parse(it) },
): fr.pritadex.myairport.app_main.roadmap.model.TileModel = fr.pritadex.myairport.app_main.roadmap.model.TileModel(
    tile.code, tile.cultureCode, tile.order, title, tile.imageUrl, link, tile.lastModified, tile.templateId, tile.atLabel
)
