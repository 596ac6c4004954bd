/*
 * Backend stand-in (not app code): the services area's endpoints, computed from stubs/resources/backend/services.json:
 * `CMS/rptn/config` (the e-gate questionnaire's links, a list of Key/Value with the request's culture put in place
 * of `{culture}`).
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object ServicesEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "CMS/rptn/config") { r, _ -> requireToken(r) ?: rptnConfig(r) },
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
}
