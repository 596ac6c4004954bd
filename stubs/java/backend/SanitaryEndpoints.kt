/*
 * Backend stand-in (not app code): the solvera area's endpoints. `Sanitary/Report` takes a sanitary report (terminal,
 * category, Base64 JPEG photo, message up to 2000 characters): the terminal must be one of the terminals of
 * stubs/resources/backend/poi.json, the category must have an id and a name, and the photo must decode to a JPEG.
 * A valid report is kept in memory and answered with its number (`SIG-<airport>-<terminal>-<n>`, n counting the
 * reports received) and its creation date; an invalid one gets 400 with the reason.
 */
package backend

import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Base64

object SanitaryEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "Sanitary/Report") { r, _ -> requireToken(r) ?: report(r) },
    )

    /** The reports received, in order. */
    val reports = mutableListOf<JsonObject>()

    private val terminals: List<JsonObject> by lazy {
        val stream = SanitaryEndpoints::class.java.classLoader.getResourceAsStream("backend/poi.json")
            ?: throw IllegalStateException("backend/poi.json is missing from the class path")
        InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
            .getAsJsonArray("terminals").map { it.asJsonObject }
    }

    @Synchronized
    private fun report(r: StandInRequest): StandInReply {
        val body = runCatching { JsonParser.parseString(r.body).asJsonObject }.getOrNull()
            ?: return StandInReply(400, BackendStandIn.error("A report is required"))
        val terminalId = body.getAsJsonObject("terminal")?.get("Id")?.takeIf { !it.isJsonNull }?.asInt
        val terminal = terminals.firstOrNull { it.get("Id").asInt == terminalId }
            ?: return StandInReply(400, BackendStandIn.error("Unknown terminal $terminalId"))
        val category = body.getAsJsonObject("category")
        if (category?.get("id")?.isJsonNull != false || category.get("name")?.isJsonNull != false) {
            return StandInReply(400, BackendStandIn.error("A category with an id and a name is required"))
        }
        val photo = body.get("photo")?.takeIf { !it.isJsonNull }?.asString
            ?.let { runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() }
        if (photo == null || photo.size < 3 || photo[0] != 0xFF.toByte() || photo[1] != 0xD8.toByte()) {
            return StandInReply(400, BackendStandIn.error("The photo must be a JPEG image"))
        }
        val message = body.get("message")?.takeIf { !it.isJsonNull }?.asString
        if (message != null && message.length > 2000) {
            return StandInReply(400, BackendStandIn.error("The message is longer than 2000 characters"))
        }
        reports.add(body)
        val number = "SIG-${terminal.get("AirportId").asInt}-${terminal.get("ShortName").asString}-${reports.size}"
        val created = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
        return StandInReply(200, mapOf("SigNumber" to number, "CreationDate" to created.toString()))
    }
}
