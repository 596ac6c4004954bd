/*
 * Backend stand-in (not app code): the misc area's endpoints. `Poi/ConnectionDetails` answers whether the indoor map
 * has a route from one place to another (the flight detail's check-in to boarding route): both places must be map
 * places of the flight schedule (stubs/resources/backend/flights.json, CheckInPoiId/BoardingPoiId) in one terminal.
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object MiscEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "Poi/ConnectionDetails") { r, _ -> requireToken(r) ?: connection(r) },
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

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    private fun connection(r: StandInRequest): StandInReply {
        val start = mapPlaces[r.query["poiStartId"]]
        val end = mapPlaces[r.query["poiendId"] ?: r.query["poiEndId"]]
        return if (start != null && start == end) StandInReply(200) else StandInReply(404, BackendStandIn.error("No route"))
    }
}
