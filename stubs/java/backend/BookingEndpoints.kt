/*
 * Backend stand-in (not app code): the booking endpoints, computed from stubs/resources/backend/booking.json:
 * `CMS/BookingMenu` (the e-Services menu tiles, without the tiles whose link the request's culture doesn't serve),
 * `AvisVerifies` (a page of verified parking reviews, sorted by `sortType` 0 date / 1 rate and `sortOrder`
 * 0 ascending / 1 descending, from `rowIndex`, `rowPerPage` rows) and `AvisVerifiesAvgRate` (the mean of the
 * seed's rates, with the reviews page URL), `parking/terminals` (the seed's parking terminals, grouped by airport,
 * named in the request's culture), `parking/search` (the seed's parkings serving the request's terminal, priced for
 * the stay between the request's dates, given in epoch seconds: the daily price times the days begun, available when
 * the stay is no longer than the parking's longest; access times in minutes).
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

object BookingEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "AvisVerifies") { r, _ -> ratings(r) },
        StandInEndpoint("GET", "AvisVerifiesAvgRate") { r, _ -> averageRate(r) },
        StandInEndpoint("GET", "CMS/BookingMenu") { r, _ -> bookingMenu(r) },
        StandInEndpoint("GET", "parking/terminals") { r, _ -> parkingTerminals(r) },
        StandInEndpoint("POST", "parking/search") { r, _ -> parkingSearch(r) },
    )

    private val seed: JsonObject by lazy {
        val stream = BookingEndpoints::class.java.classLoader.getResourceAsStream("backend/booking.json")
            ?: throw IllegalStateException("backend/booking.json is missing from the class path")
        InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun reviews(): List<JsonObject> = seed.getAsJsonArray("parkingRatings").map { it.asJsonObject }

    private fun ratings(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val sortType = r.query["sortType"]?.toIntOrNull() ?: 1
        val descending = (r.query["sortOrder"]?.toIntOrNull() ?: 1) == 1
        val from = r.query["rowIndex"]?.toIntOrNull() ?: 0
        val count = r.query["rowPerPage"]?.toIntOrNull() ?: 10
        val comparator: Comparator<JsonObject> =
            if (sortType == 0) compareBy { it.get("ReviewDate").asString } else compareBy { it.get("Rate").asFloat }
        val sorted = reviews().sortedWith(if (descending) comparator.reversed() else comparator)
        val page = sorted.drop(from).take(count).map { review ->
            review.entrySet().associate { (key, value) -> key to (if (value.asJsonPrimitive.isNumber) value.asFloat else value.asString) }
        }
        return StandInReply(200, page)
    }

    private fun averageRate(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val rates = reviews().map { it.get("Rate").asFloat }
        val average = if (rates.isEmpty()) null else Math.round(rates.average() * 10) / 10f
        return StandInReply(200, mapOf("AvgRate" to average, "AvisVerifiesUrl" to seed.get("parkingRatingsUrl").asString))
    }

    /** The menu of the seed; a tile may list the only cultures ("Cultures") that show it. */
    private fun bookingMenu(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val menu = seed.getAsJsonObject("bookingMenu").deepCopy()
        fun shown(tile: JsonObject) = tile.getAsJsonArray("Cultures")?.any { it.asString.equals(r.culture, true) } ?: true
        val items = com.google.gson.JsonArray()
        menu.getAsJsonArray("Items").map { it.asJsonObject }.filter(::shown).forEach { item ->
            item.getAsJsonArray("Tiles")?.let { tiles ->
                val kept = com.google.gson.JsonArray()
                tiles.map { it.asJsonObject }.filter(::shown).forEach { kept.add(it) }
                item.add("Tiles", kept)
            }
            items.add(item)
        }
        menu.add("Items", items)
        return StandInReply(200, menu)
    }

    /** The parking terminals under their airport's code, each named in the request's culture (English otherwise). */
    private fun parkingTerminals(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val language = r.culture.substringBefore('-').lowercase()
        val byAirport = seed.getAsJsonArray("parkingTerminals").map { it.asJsonObject }.groupBy { it.get("Airport").asString }
        return StandInReply(200, byAirport.mapValues { (_, terminals) ->
            terminals.map { t ->
                val names = t.getAsJsonObject("Name")
                mapOf("Id" to t.get("Id").asInt, "Code" to t.get("Code").asString,
                    "Name" to (names.get(language) ?: names.get("en")).asString)
            }
        })
    }

    /** The parkings serving the requested terminal, priced for the requested stay. */
    private fun parkingSearch(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val request = JsonParser.parseString(r.body.ifBlank { "{}" }).asJsonObject
        val criteria = request.getAsJsonObject("ByDateTerminalType") ?: return StandInReply(400, mapOf("Message" to "ByDateTerminalType is required"))
        val start = criteria.get("StartDate")?.asString?.toLongOrNull()
        val end = criteria.get("EndDate")?.asString?.toLongOrNull()
        val terminal = criteria.get("TerminalCode")?.takeIf { !it.isJsonNull }?.asString
        if (start == null || end == null || end <= start) return StandInReply(400, mapOf("Message" to "StartDate must come before EndDate"))
        val days = (end - start + 86_399) / 86_400
        val offers = seed.getAsJsonArray("parkings").map { it.asJsonObject }
            .filter { p -> terminal == null || p.getAsJsonArray("Terminals").any { it.asString.equals(terminal, true) } }
            .map { p ->
                val daily = p.get("DailyPrice").asDouble
                mapOf(
                    "ProductId" to p.get("ProductId").asString, "Code" to p.get("Code").asString,
                    "ProductName" to p.get("ProductName").asString, "ProductDescription" to p.get("ProductDescription").asString,
                    "Duration" to "${days}D", "OfferName" to p.get("OfferName").asString, "OfferType" to p.get("OfferType").asString,
                    "ServiceCode" to p.get("ServiceCode").asString,
                    "Access" to listOf(mapOf("TerminalAccessTime" to p.get("AccessTime").asInt, "TerminalAccessModeLabel" to p.get("AccessModeLabel").asString)),
                    "ResaPrice" to Math.round(daily * days * 100) / 100.0, "ResaFee" to p.get("Fee").asDouble,
                    "IsAvailable" to (days <= p.get("MaxDays").asLong), "IsOnlyTicket" to false, "IsValet" to p.get("IsValet").asBoolean,
                )
            }
        return StandInReply(200, mapOf("SearchResultItems" to offers, "ServiceType" to request.get("ServiceType")?.asInt, "CurrentSearchCriteria" to request))
    }
}
