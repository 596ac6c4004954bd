/*
 * Backend stand-in (not app code): the home endpoints, computed from stubs/resources/backend/home.json:
 * `CMS/HomePage` (the home page's tile group), `alert/flash?target=` (the flash alert of that target that is in
 * force now, else 204 No Content) and `filActuV3` (the news). Localised texts ({"en": ..., "fr": ...}) are given
 * in the request's language, and `{culture}` in a value becomes the request's culture.
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.InputStreamReader
import java.time.LocalDateTime

object HomeEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "CMS/HomePage") { r, _ -> homePage(r) },
        StandInEndpoint("GET", "alert/flash") { r, _ -> alert(r) },
        StandInEndpoint("GET", "filActuV3") { r, _ -> news(r) },
    )

    private val seed: JsonObject by lazy {
        val stream = HomeEndpoints::class.java.classLoader.getResourceAsStream("backend/home.json")
            ?: throw IllegalStateException("backend/home.json is missing from the class path")
        InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun homePage(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        return StandInReply(200, localise(seed.getAsJsonObject("homePage"), r).toString())
    }

    private fun alert(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val target = r.query["target"]?.toIntOrNull() ?: return StandInReply(400, BackendStandIn.error("target is required"))
        val now = LocalDateTime.now()
        val alert = seed.getAsJsonArray("alerts").map { it.asJsonObject }.firstOrNull {
            it.get("Target").asInt == target &&
                !now.isBefore(LocalDateTime.parse(it.get("StartDate").asString)) &&
                !now.isAfter(LocalDateTime.parse(it.get("EndDate").asString))
        } ?: return StandInReply(204)
        return StandInReply(200, localise(alert, r).toString())
    }

    private fun news(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        return StandInReply(200, localise(seed.getAsJsonArray("news"), r).toString())
    }

    /** A copy of the element with each {"en","fr"} text in the request's language and {culture} filled in. */
    private fun localise(element: JsonElement, r: StandInRequest): JsonElement {
        val language = if (r.culture.lowercase().startsWith("fr")) "fr" else "en"
        return when {
            element.isJsonObject && element.asJsonObject.has("en") && element.asJsonObject.has("fr") ->
                element.asJsonObject.get(language)
            element.isJsonObject -> JsonObject().also { copy ->
                element.asJsonObject.entrySet().forEach { (key, value) -> copy.add(key, localise(value, r)) }
            }
            element.isJsonArray -> com.google.gson.JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(localise(it, r)) } }
            element.isJsonPrimitive && element.asJsonPrimitive.isString ->
                JsonPrimitive(element.asString.replace("{culture}", r.culture))
            else -> element
        }
    }
}
