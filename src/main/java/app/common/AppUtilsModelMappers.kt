/*
 * Turns a domain SyroNor place into a PoiBookmarkModel or a SyroNorModel, and a domain Roadmap
 * into a RoadmapModel, one field at a time through named arguments. The two SyroNor mappers copy
 * the same fields and build openingHours the same way. They differ in the helper that joins
 * payment means and diets, and in the favourite flag, which only the bookmark mapper takes, from
 * its caller. The roadmap mapper takes its id and creation date from the roadmap and every other
 * value from the roadmap's flight. The object holds no state, so the mappers can be called in any
 * order and from any thread.
 */
package app.common

// Out of the build (build-excludes.txt): three of AppUtils' model mappers, kept as the first commit wrote them. Their
// named arguments name the fields of an older RoadmapModel, SyroNorModel and PoiBookmarkModel (flightNumber,
// outboundAirport, defaultImageType, geoLocX, isFavorite, ...), which the models in the tree name otherwise; the
// mappers that the places, bookmarks and roadmaps lists call (app.poi.mapper, app.mapper) fill those models.

import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap

object AppUtilsModelMappers {

        /**
         * Lists are joined with " / " here but with ", " in toSyroNorModel. An empty
         * openingHours list maps to null. Each entry puts its day and time on two lines, with a
         * blank line between entries.
         */
        @JvmStatic
        fun SyroNor.toPoiBookmarkModel(isFavorite: Boolean): PoiBookmarkModel {
            // Most values are copied under the same name, but a few are renamed on the way:
            // imageSource becomes defaultImageType, and coordinatesX and coordinatesY become
            // geoLocX and geoLocY. extendedProperties is read with ?., so a place without extended
            // properties hands null to the join helper for both payment means and diets.
            return PoiBookmarkModel(
                id = this.id,
                name = this.name,
                description = this.description,
                imageUrl = this.imageUrl,
                defaultImageType = this.imageSource,
                brandId = this.brandId,
                categoryId = this.categoryId,
                categoryName = this.categoryName,
                categoryColor = this.categoryColor,
                subCategoryId = this.subCategoryId,
                subCategoryName = this.subCategoryName,
                airportId = this.airportId,
                airportName = this.airportName,
                locationId = this.locationId,
                locationName = this.locationName,
                floorNumber = this.floorNumber,
                levelName = this.levelName,
                zoneType = this.zoneType,
                zoneName = this.zoneName,
                geoLocX = this.coordinatesX,
                geoLocY = this.coordinatesY,
                isOutdoor = this.isOutdoor,
                isPublic = this.isPublic,
                isLoyalty = this.isLoyalty,
                webSite = this.webSite,
                email = this.email,
                phoneNumber = this.phoneNumber,
                score = this.score,
                isTemporaryClosed = this.isTemporaryClosed,
                isTimetableChanged = this.isTimetableChanged,
                openingHours = this.openingHours?.takeIf { it.isNotEmpty() }?.let { hours ->
                    hours.joinToString("\n\n") {
                        "${it.openDay}\n${it.openTime}"
                    }
                },
                paymentMeans = joinNamesWithSlash(this.extendedProperties?.paymentMeans),
                diets = joinNamesWithSlash(this.extendedProperties?.diets),
                isFavorite = isFavorite
            )
        }

        /**
         * Copies the same fields as toPoiBookmarkModel, under the same renames, but takes no
         * favourite flag because SyroNorModel is given none.
         */
        @JvmStatic
        fun SyroNor.toSyroNorModel(): SyroNorModel {
            // openingHours example: the entries (Mon, 09:00-18:00) and (Tue, 10:00-17:00) give
            // "Mon\n09:00-18:00\n\nTue\n10:00-17:00". A null list fails at ?. and a list with no
            // entries fails at takeIf, so both give null and never an empty string.
            return SyroNorModel(
                id = this.id,
                name = this.name,
                description = this.description,
                imageUrl = this.imageUrl,
                defaultImageType = this.imageSource,
                brandId = this.brandId,
                categoryId = this.categoryId,
                categoryName = this.categoryName,
                categoryColor = this.categoryColor,
                subCategoryId = this.subCategoryId,
                subCategoryName = this.subCategoryName,
                airportId = this.airportId,
                airportName = this.airportName,
                locationId = this.locationId,
                locationName = this.locationName,
                floorNumber = this.floorNumber,
                levelName = this.levelName,
                zoneType = this.zoneType,
                zoneName = this.zoneName,
                geoLocX = this.coordinatesX,
                geoLocY = this.coordinatesY,
                isOutdoor = this.isOutdoor,
                isPublic = this.isPublic,
                isLoyalty = this.isLoyalty,
                webSite = this.webSite,
                email = this.email,
                phoneNumber = this.phoneNumber,
                score = this.score,
                isTemporaryClosed = this.isTemporaryClosed,
                isTimetableChanged = this.isTimetableChanged,
                openingHours = this.openingHours?.takeIf { it.isNotEmpty() }?.let { hours ->
                    hours.joinToString("\n\n") {
                        "${it.openDay}\n${it.openTime}"
                    }
                },
                paymentMeans = joinNamesWithComma(this.extendedProperties?.paymentMeans),
                diets = joinNamesWithComma(this.extendedProperties?.diets)
            )
        }

        /**
         * Only id and creationDate come from the Roadmap itself. All other values are read from
         * its flight, so a change to the flight model changes most of this mapping.
         */
        @JvmStatic
        fun Roadmap.toRoadmapModel(): RoadmapModel {
            // Many flight fields change name here, for example flightName to flightNumber,
            // departureIataCode to outboundAirport, checkingArea to checkingDesk,
            // luggageDeliveryGate to baggageBand, poiTerminalId to departureTerminalId and
            // checkInPoiId to checkingDeskPoiId. Check each pairing by its right-hand side when
            // editing.
            return RoadmapModel(
                id = this.id,
                creationDate = this.creationDate,
                compositeKey = flight.compositeKey,
                flightNumber = flight.flightName,
                outboundAirport = flight.departureIataCode,
                destinationAirport = flight.arrivalIataCode,
                outboundAirportName = flight.departureAirportName,
                destinationAirportName = flight.arrivalAirportName,
                flightStatus = flight.statusLabel,
                airlines = flight.airlineName,
                airlineCode = flight.airlineCode,
                defaultAirlineAssistancePhone = flight.airlinePhone,
                aircraftType = flight.planeType,
                isArrival = flight.isArrival,
                boardingGate = flight.boardingGate,
                exitGate = flight.exitGate,
                checkingDesk = flight.checkingArea,
                baggageBand = flight.luggageDeliveryGate,
                baggageStatus = flight.luggageStatus,
                baggageStartDate = flight.luggageDeliveryBeginningDate,
                baggageEndDate = flight.luggageDeliveryArrivalDate,
                baggageDelay = flight.delayLuggageDelivery,
                terminal = flight.terminalLongName,
                shortTerminal = flight.terminalCode,
                departureTime = flight.departureDateTime,
                arrivalTime = flight.arrivalDateTime,
                isDepartureTimeAvailable = flight.isDepartureTimeAvailable,
                isArrivalTimeAvailable = flight.isArrivalTimeAvailable,
                flightLink = flight.shareLink,
                departureTerminalId = flight.poiTerminalId,
                flightStatusName = flight.statusName,
                checkingDeskPoiId = flight.checkInPoiId,
                boardingGatePoiId = flight.boardingPoiId
            )
        }

}
