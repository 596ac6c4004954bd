/*
 * Backend stand-in (not app code): the places (POI) endpoints, computed from stubs/resources/backend/poi.json:
 * `Poi/Terminals` (an airport's terminals), `Poi/TerminalFromWGS84` (the nearest terminal), `Poi/ZalriTor/Categories`
 * and `Poi/Services/Categories` (categories with their universes), `Poi/SearchPois` (text, terminal, categories,
 * universes and zone filters, paged), `Poi/PoisForRoadmap` (the places of a flight's terminal, by its departure or
 * arrival terminal name, of the categories asked, with the zone and partner filters, paged), `Poi/PoiById`, and `cms/ZalriTorMenu` (the shop and dine tabs, one a shop
 * category, each with a section of place tiles, one a universe).
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object PoiEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "Poi/Terminals") { r, _ -> requireToken(r) ?: terminals(r) },
        StandInEndpoint("GET", "Poi/TerminalFromWGS84") { r, _ -> requireToken(r) ?: nearestTerminal(r) },
        StandInEndpoint("GET", "Poi/ZalriTor/Categories") { r, _ -> requireToken(r) ?: StandInReply(200, seed.getAsJsonArray("shopCategories")) },
        StandInEndpoint("GET", "Poi/Services/Categories") { r, _ -> requireToken(r) ?: StandInReply(200, seed.getAsJsonArray("serviceCategories")) },
        StandInEndpoint("GET", "Poi/SearchPois") { r, _ -> requireToken(r) ?: searchPois(r) },
        StandInEndpoint("GET", "Poi/PoisForRoadmap") { r, _ -> requireToken(r) ?: poisForRoadmap(r) },
        StandInEndpoint("GET", "Poi/PoiById") { r, _ -> requireToken(r) ?: poiById(r) },
        StandInEndpoint("GET", "cms/ZalriTorMenu") { r, _ -> requireToken(r) ?: zalriTorMenu() },
    )

    private val seed: JsonObject by lazy {
        val stream = PoiEndpoints::class.java.classLoader.getResourceAsStream("backend/poi.json")
            ?: throw IllegalStateException("backend/poi.json is missing from the class path")
        InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun objects(name: String): List<JsonObject> = seed.getAsJsonArray(name).map { it.asJsonObject }

    private fun ids(value: String?): Set<Int> =
        value?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet() ?: emptySet()

    /** The terminal as the app reads it (Id, AirportId, ShortName, Name). */
    private fun terminalJson(t: JsonObject) = JsonObject().apply {
        listOf("Id", "AirportId", "ShortName", "Name").forEach { add(it, t.get(it)) }
    }

    private fun terminals(r: StandInRequest): StandInReply {
        val airportId = r.query["airportId"]?.toIntOrNull()
        val list = objects("terminals").filter { airportId == null || it.get("AirportId").asInt == airportId }
        return StandInReply(200, JsonArray().apply { list.forEach { add(terminalJson(it)) } })
    }

    private fun nearestTerminal(r: StandInRequest): StandInReply {
        val lat = r.query["latitude"]?.toDoubleOrNull() ?: return StandInReply(400, BackendStandIn.error("latitude is required"))
        val lon = r.query["longitude"]?.toDoubleOrNull() ?: return StandInReply(400, BackendStandIn.error("longitude is required"))
        val nearest = objects("terminals").minByOrNull {
            val dLat = it.get("Latitude").asDouble - lat
            val dLon = it.get("Longitude").asDouble - lon
            dLat * dLat + dLon * dLon
        } ?: return StandInReply(204)
        return StandInReply(200, terminalJson(nearest))
    }

    private fun searchPois(r: StandInRequest): StandInReply {
        val text = r.query["searchPOI"]?.trim()?.lowercase().orEmpty()
        val airportId = r.query["airportId"]?.toIntOrNull()
        val terminalId = r.query["terminalIds"]?.toIntOrNull()
        val categories = ids(r.query["categoryIds"])
        val universes = ids(r.query["universeIds"])
        val isPublic = r.query["isPublic"]?.toBooleanStrictOrNull()
        val isFid = r.query["isFid"]?.toBooleanStrictOrNull()
        val perPage = (r.query["itemPerPage"]?.toIntOrNull() ?: 10).coerceAtLeast(1)
        val page = (r.query["currentPage"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val found = objects("pois").filter { p ->
            (text.isEmpty() || p.get("Name").asString.lowercase().contains(text) ||
                p.get("Description")?.asString?.lowercase()?.contains(text) == true) &&
                (airportId == null || p.get("AirportId").asInt == airportId) &&
                (terminalId == null || p.get("LocationId").asInt == terminalId) &&
                (categories.isEmpty() || p.get("CategoryId").asInt in categories) &&
                (universes.isEmpty() || p.get("UniverseId").asInt in universes) &&
                (isPublic == null || p.get("IsPublic").asBoolean == isPublic) &&
                (isFid != true || p.get("IsFID").asBoolean)
        }
        val pageItems = found.drop((page - 1) * perPage).take(perPage)
        return StandInReply(200, JsonObject().apply {
            addProperty("IsLastPage", page * perPage >= found.size)
            add("Results", JsonArray().apply { pageItems.forEach { add(it) } })
        })
    }

    /** The places of the flight's terminal (named as the roadmap names it), categories joined with `|` or `,`. */
    private fun poisForRoadmap(r: StandInRequest): StandInReply {
        val terminalName = (r.query["tasNameDeparture"] ?: r.query["tasNameArrival"])?.trim()
            ?: return StandInReply(400, BackendStandIn.error("tasNameDeparture or tasNameArrival is required"))
        val terminal = objects("terminals").firstOrNull {
            it.get("Name").asString.equals(terminalName, true) || it.get("ShortName").asString.equals(terminalName, true)
        }
        val categories = r.query["categoryIds"]?.split('|', ',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet().orEmpty()
        val isPublic = r.query["isPublic"]?.toBooleanStrictOrNull()
        val isFid = r.query["isFid"]?.toBooleanStrictOrNull()
        val perPage = (r.query["itemPerPage"]?.toIntOrNull() ?: 10).coerceAtLeast(1)
        val page = (r.query["currentPage"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val found = objects("pois").filter { p ->
            terminal != null && p.get("LocationId").asInt == terminal.get("Id").asInt &&
                (categories.isEmpty() || p.get("CategoryId").asInt in categories) &&
                (isPublic == null || p.get("IsPublic").asBoolean == isPublic) &&
                (isFid != true || p.get("IsFID").asBoolean)
        }
        val pageItems = found.drop((page - 1) * perPage).take(perPage)
        return StandInReply(200, JsonObject().apply {
            addProperty("IsLastPage", page * perPage >= found.size)
            add("Results", JsonArray().apply { pageItems.forEach { add(it) } })
        })
    }

    private fun poiById(r: StandInRequest): StandInReply {
        val id = r.query["poiId"]?.toLongOrNull() ?: return StandInReply(400, BackendStandIn.error("poiId is required"))
        val poi = objects("pois").firstOrNull { it.get("Id").asLong == id }
            ?: return StandInReply(404, BackendStandIn.error("No place $id"))
        return StandInReply(200, poi)
    }

    /** A tab's one section: the category's title, then a place tile for each of its universes. */
    private fun menuSection(c: JsonObject) = JsonObject().apply {
        addProperty("Id", "section-" + c.get("Id").asInt)
        addProperty("Type", "MenuSection")
        addProperty("Title", c.get("Name").asString)
        addProperty("TitleColor", c.get("ColorCode").asString)
        add("Tiles", JsonArray().apply {
            c.getAsJsonArray("PoiUniverses").map { it.asJsonObject }.forEach { u ->
                add(JsonObject().apply {
                    addProperty("Id", "universe-" + u.get("Id").asInt)
                    addProperty("Type", "MenuPoiSmall")
                    addProperty("PoiUniverseId", u.get("Id").asInt.toString())
                    addProperty("TitleColor", "#FFFFFF")
                    addProperty("TitleGradient", true)
                    addProperty("BorderColor", c.get("ColorCode").asString)
                    add("Image", JsonObject().apply {
                        addProperty("Id", "universe-image-" + u.get("Id").asInt)
                        addProperty("Url", "https://cdn.airport.example/universes/" + u.get("Id").asInt + ".png")
                        addProperty("Width", 400)
                        addProperty("Height", 300)
                    })
                })
            }
        })
    }

    private fun zalriTorMenu(): StandInReply = StandInReply(200, JsonObject().apply {
        addProperty("Id", seed.getAsJsonObject("zalriTorMenu").get("Id").asString)
        add("Tabs", JsonArray().apply {
            objects("shopCategories").forEach { c ->
                add(JsonObject().apply {
                    addProperty("Id", c.get("Id").asInt.toString())
                    addProperty("Title", c.get("Name").asString)
                    add("Items", JsonArray().apply { add(menuSection(c)) })
                })
            }
        })
    })
}
