/*
 * Backend stand-in (not app code): the roadmap detail's tiles. `CMS/TileSetsGroup?TileSetGroupCode=...` answers the
 * tile-set group of a code (stubs/resources/backend/roadmap_tiles.json: which tile sets each group holds), with each
 * set's and tile's title in the request's culture (French for `fr-*`, English otherwise) and the culture code filled.
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object RoadmapDetailsEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "CMS/TileSetsGroup") { r, _ -> requireToken(r) ?: tileSetsGroup(r) },
    )

    private val seed: JsonObject by lazy {
        val stream = RoadmapDetailsEndpoints::class.java.classLoader.getResourceAsStream("backend/roadmap_tiles.json")
            ?: throw IllegalStateException("backend/roadmap_tiles.json is missing from the class path")
        InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun tileSetsGroup(r: StandInRequest): StandInReply {
        val code = r.query["TileSetGroupCode"] ?: return StandInReply(400, BackendStandIn.error("TileSetGroupCode is required"))
        val setCodes = seed.getAsJsonObject("groups").getAsJsonArray(code) ?: return StandInReply(204)
        val language = if (r.culture.lowercase().startsWith("fr")) "fr" else "en"
        val sets = JsonArray()
        setCodes.map { it.asString }.forEach { setCode ->
            val set = seed.getAsJsonObject("sets").getAsJsonObject(setCode)
            val tiles = JsonArray()
            set.getAsJsonArray("Tiles").map { it.asJsonObject }.forEach { tile ->
                tiles.add(JsonObject().apply {
                    addProperty("TileCode", tile.get("TileCode").asString)
                    addProperty("CultureCode", r.culture)
                    addProperty("Order", tile.get("Order").asInt)
                    addProperty("Title", tile.getAsJsonObject("Title").get(language).asString)
                    addProperty("TemplateId", tile.get("TemplateId").asInt)
                })
            }
            sets.add(JsonObject().apply {
                addProperty("TileSetCode", setCode)
                addProperty("CultureCode", r.culture)
                addProperty("Order", set.get("Order").asInt)
                addProperty("Title", set.getAsJsonObject("Title").get(language).asString)
                add("Tiles", tiles)
            })
        }
        return StandInReply(200, JsonObject().apply {
            addProperty("TileSetsGroupCode", code)
            addProperty("CultureCode", r.culture)
            add("TileSets", sets)
        })
    }
}
