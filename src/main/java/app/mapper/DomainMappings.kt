/*
 * Converts backend page-tree JSON into domain service menu groups, and flattens a Roadmap and its
 * flight into the RoadmapModel. toServiceMenuGroup walks the tree depth-first by calling itself on
 * each item's children. Each item records the id of its group and its index in that group. Each
 * child group records the id and index of the item that holds it. The roadmap mapping copies
 * fields one to one: id and creationDate come from the roadmap, the rest from its flight.
 */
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

/** The backend's page tree group; its items know their group and their place in it. */
fun toServiceMenuGroup(json: PageTreeGroupJson, parentItemId: String? = null, itemIndex: Int? = null): ServiceMenuGroup {
    // A group without an id throws instead of being skipped. Child groups go through this same
    // function, so one id-less group anywhere in the tree fails the whole mapping.
    val id = json.id ?: throw Exception("id can not be null")
    // mapIndexedNotNull keeps each item's index from the original list, so an item dropped for a
    // null id leaves a gap: items [A, no id, C] come out as A at 0 and C at 2. A null items list
    // stays null rather than becoming empty.
    val items = json.items?.mapIndexedNotNull { index, item ->
        item.id?.let { itemId ->
            val children = item.children?.mapTo(ArrayList()) { toServiceMenuGroup(it, itemId, index) }
            // The item carries the enclosing group's id and its own index as back references.
            // children stays null when the JSON has none.
            ServiceMenuItem(itemId, item.title, item.redirectionUrl, item.imageUrl, id, index, children)
        }
    }
    // parentItemId and itemIndex are null only for the root call, which tells a top-level group
    // apart from a nested one.
    return ServiceMenuGroup(id, json.code, json.templateId, json.order, json.title, parentItemId, itemIndex, items)
}

/**
 * Every argument is named, so reordering RoadmapModel's parameters does not break this call. A new
 * model parameter without a default makes it fail to compile until a line is added here.
 */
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
