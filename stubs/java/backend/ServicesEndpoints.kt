/*
 * Backend stand-in (not app code): the services area's endpoints, computed from stubs/resources/backend/services.json:
 * `CMS/rptn/config` (the e-gate questionnaire's links, a list of Key/Value with the request's culture put in place
 * of `{culture}`) and `cms/ServiceGroups` (the services tab's menu: its groups in their Order, texts given in the
 * request's language, `{culture}` in a URL filled in).
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object ServicesEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "CMS/rptn/config") { r, _ -> requireToken(r) ?: rptnConfig(r) },
        StandInEndpoint("GET", "cms/ServiceGroups") { r, _ -> requireToken(r) ?: serviceGroups(r) },
    )

    private val seed: JsonObject by lazy {
        val stream = ServicesEndpoints::class.java.classLoader.getResourceAsStream("backend/services.json")
            ?: throw IllegalStateException("backend/services.json is missing from the class path")
        InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private fun rptnConfig(r: StandInRequest): StandInReply =
        StandInReply(200, seed.getAsJsonObject("rptnConfig").entrySet().map { (key, value) ->
            mapOf("Key" to key, "Value" to value.asString.replace("{culture}", r.culture))
        })

    private fun serviceGroups(r: StandInRequest): StandInReply {
        val menu = localise(seed.getAsJsonObject("serviceGroups"), r).asJsonObject
        val groups = menu.getAsJsonArray("PageTree").map { it.asJsonObject }.sortedBy { it.get("Order")?.asInt ?: 0 }
        menu.add("PageTree", JsonArray().also { array -> groups.forEach { array.add(it) } })
        return StandInReply(200, menu.toString())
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
            element.isJsonArray -> JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(localise(it, r)) } }
            element.isJsonPrimitive && element.asJsonPrimitive.isString ->
                JsonPrimitive(element.asString.replace("{culture}", r.culture))
            else -> element
        }
    }
}
