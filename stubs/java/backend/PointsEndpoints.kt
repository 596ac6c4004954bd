/*
 * Backend stand-in (not app code): the loyalty points endpoints, computed from stubs/resources/backend/points.json
 * (each account's point movements, dated in days before today). `user/points/splitDetails` answers, for the account
 * of the request's bearer token (401 otherwise): the movements of the last month that earned points (upcomingEarn),
 * every movement of the last year (historic), the earned points that expire in the next 90 days
 * (upcomingExpiration) and the date the oldest of the year's points expire (ExpirationDate). Dates are in seconds.
 * The conversions to a partner (accorHotel, flyingBlue) are kept in memory as movements of their own: the balance is the
 * sum of the movements not yet expired; `user/points/convert/details/{partner}` answers the partner's step (points.json)
 * and the most points the balance allows, in whole steps, with their worth at the partner; `POST user/points/convert/
 * {partner}` takes `NbPoints` off the balance, and refuses (403, Comarch business error 3) more points than the balance.
 */
package backend

import backend.BackendStandIn.state
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

object PointsEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "user/points/splitDetails") { r, _ -> splitDetails(r) },
        StandInEndpoint("GET", "user/points/convert/details/(accorHotel|flyingBlue)") { r, m -> conversionDetails(r, m.groupValues[1]) },
        StandInEndpoint("POST", "user/points/convert/(accorHotel|flyingBlue)") { r, m -> convert(r, m.groupValues[1]) },
    )

    private val seed: JsonObject by lazy {
        val stream = PointsEndpoints::class.java.classLoader.getResourceAsStream("backend/points.json")
            ?: throw IllegalStateException("backend/points.json is missing from the class path")
        InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private class Movement(val points: Int, val date: OffsetDateTime, val airport: String?, val terminal: String?, val origin: String?)

    /** The conversions to partners made since the start (or the last reset), by account id. */
    private val conversions = java.util.concurrent.ConcurrentHashMap<String, MutableList<Movement>>()

    /** Forgets every conversion made. */
    fun resetConversions() = conversions.clear()

    private fun movementsOf(accountId: String, now: OffsetDateTime): List<Movement> =
        (seed.getAsJsonObject("movements").getAsJsonArray(accountId)?.map { it.asJsonObject }.orEmpty().map {
            Movement(
                it.get("points").asInt, now.minusDays(it.get("daysAgo").asLong),
                it.get("airport")?.asString, it.get("terminal")?.asString, it.get("origin")?.asString
            )
        } + conversions[accountId].orEmpty()).sortedByDescending { it.date }

    /** The points of [accountId] that have not expired. */
    fun balanceOf(accountId: String): Int {
        val now = OffsetDateTime.now()
        val lifeDays = seed.get("pointsLifeDays").asLong
        return movementsOf(accountId, now).filter { it.date.isAfter(now.minusDays(lifeDays)) }.sumOf { it.points }.coerceAtLeast(0)
    }

    private fun partner(name: String): JsonObject =
        seed.getAsJsonObject("conversion").entrySet().first { it.key.equals(name, ignoreCase = true) }.value.asJsonObject

    private fun conversionDetails(r: StandInRequest, name: String): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val step = partner(name).get("pointsStep").asInt
        val worth = partner(name).get("partnerValuePerStep").asInt
        val max = balanceOf(account.id) / step * step
        return StandInReply(
            200,
            linkedMapOf(
                "point_step" to step, "extime_point_avaiable" to max,
                "partner_points_step" to worth, "partner_point_result" to max / step * worth,
            )
        )
    }

    private fun convert(r: StandInRequest, name: String): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val body = BackendStandIn.gson.fromJson(r.body, JsonObject::class.java) ?: return StandInReply(400)
        val points = body.get("NbPoints")?.asInt ?: return StandInReply(400)
        if (body.get("PartnerId")?.asString.isNullOrBlank() || points <= 0) return StandInReply(400)
        if (points > balanceOf(account.id)) {
            return StandInReply(403, linkedMapOf("Message" to "Insufficient points", "Origin" to "Comarch", "ErrorCode" to "3"))
        }
        val movement = Movement(-points, OffsetDateTime.now(), null, null, "Conversion " + partner(name).get("label").asString)
        conversions.getOrPut(account.id) { java.util.Collections.synchronizedList(mutableListOf()) } += movement
        return StandInReply(200)
    }

    private fun splitDetails(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val now = OffsetDateTime.now()
        val lifeDays = seed.get("pointsLifeDays").asLong
        val movements = movementsOf(account.id, now)
        val lastYear = movements.filter { it.date.isAfter(now.minusYears(1)) }
        val earned = lastYear.filter { it.points > 0 }
        val expiring = earned.filter { it.date.plusDays(lifeDays).isBefore(now.plusDays(90)) }
        val oldest = earned.minByOrNull { it.date }
        return StandInReply(
            200,
            linkedMapOf(
                "upcomingEarn" to earned.filter { it.date.isAfter(now.minusMonths(1)) }.map {
                    linkedMapOf("nbPoint" to it.points, "date" to it.date.toEpochSecond(), "airport" to it.airport, "earnOrigin" to it.origin)
                },
                "historic" to lastYear.map {
                    linkedMapOf("nbPoint" to it.points, "date" to it.date.toEpochSecond(), "airport" to it.airport,
                        "terminal" to it.terminal, "origin" to it.origin)
                },
                "upcomingExpiration" to expiring.map {
                    linkedMapOf("nbPoint" to it.points, "date" to it.date.plusDays(lifeDays).toEpochSecond())
                },
                "ExpirationDate" to oldest?.date?.plusDays(lifeDays)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            )
        )
    }
}
