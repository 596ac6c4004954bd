/*
 * Backend stand-in (not app code): the misc area's endpoints. `Poi/ConnectionDetails` answers whether the indoor map
 * has a route from one place to another (the flight detail's check-in to boarding route): both places must be map
 * places of the flight schedule (stubs/resources/backend/flights.json, CheckInPoiId/BoardingPoiId) in one terminal.
 * `Banner/FlightDetails` picks the partner banner of a flight (stubs/resources/backend/misc.json) by its direction and
 * terminal, and fills its title and partner page with the flight's airports and date.
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object MiscEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "Poi/ConnectionDetails") { r, _ -> requireToken(r) ?: connection(r) },
        StandInEndpoint("POST", "Banner/FlightDetails") { r, _ -> requireToken(r) ?: banner(r) },
    )

    /** Each map place of the schedule with the terminal it lies in. */
    private val mapPlaces: Map<String, String> by lazy {
        val stream = MiscEndpoints::class.java.classLoader.getResourceAsStream("backend/flights.json")
            ?: throw IllegalStateException("backend/flights.json is missing from the class path")
        val seed = InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        seed.entrySet().map { it.value }.filter { it.isJsonArray }.flatMap { it.asJsonArray }
            .filter { it.isJsonObject }.map { it.asJsonObject }
            .flatMap { f -> listOf("CheckInPoiId", "BoardingPoiId").mapNotNull { k -> f.str(k)?.let { it to f.str("TerminalCode").orEmpty() } } }
            .toMap()
    }

    private fun seed(name: String): JsonObject {
        val stream = MiscEndpoints::class.java.classLoader.getResourceAsStream("backend/$name")
            ?: throw IllegalStateException("backend/$name is missing from the class path")
        return InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun banner(r: StandInRequest): StandInReply {
        val flight = runCatching { JsonParser.parseString(r.body).asJsonObject }.getOrNull()
            ?: return StandInReply(400, BackendStandIn.error("A flight is required"))
        val isArrival = flight.get("IsArrival")?.takeIf { !it.isJsonNull }?.asBoolean
        val terminal = flight.str("TerminalCode")
        val found = seed("misc.json").getAsJsonArray("banners").map { it.asJsonObject }.firstOrNull { b ->
            b.get("IsArrival").asBoolean == isArrival && b.getAsJsonArray("Terminals").any { it.asString == terminal }
        } ?: return StandInReply(204)
        val date = (flight.str(if (isArrival == true) "ArrivalDateTime" else "DepartureDateTime") ?: "").take(10)
        fun fill(text: String) = text.replace("{from}", flight.str("DepartureIataCode").orEmpty())
            .replace("{to}", flight.str("ArrivalIataCode").orEmpty()).replace("{date}", date)
        val title = fill(found.str("Title")!!)
        val link = "https://links.myairport.example/app/booking_webview?url=" +
            URLEncoder.encode(fill(found.str("Page")!!), "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8")
        return StandInReply(200, mapOf("ImageUrl" to found.str("ImageUrl"), "RedirectionUrl" to link, "Title" to title))
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun connection(r: StandInRequest): StandInReply {
        val start = mapPlaces[r.query["poiStartId"]]
        val end = mapPlaces[r.query["poiendId"] ?: r.query["poiEndId"]]
        return if (start != null && start == end) StandInReply(200) else StandInReply(404, BackendStandIn.error("No route"))
    }
}
