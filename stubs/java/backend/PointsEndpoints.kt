/*
 * Backend stand-in (not app code): the loyalty points endpoints, computed from stubs/resources/backend/points.json
 * (each account's point movements, dated in days before today). `user/points/splitDetails` answers, for the account
 * of the request's bearer token (401 otherwise): the movements of the last month that earned points (upcomingEarn),
 * every movement of the last year (historic), the earned points that expire in the next 90 days
 * (upcomingExpiration) and the date the oldest of the year's points expire (ExpirationDate). Dates are in seconds.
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
    )

    private val seed: JsonObject by lazy {
        val stream = PointsEndpoints::class.java.classLoader.getResourceAsStream("backend/points.json")
            ?: throw IllegalStateException("backend/points.json is missing from the class path")
        InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }

    private class Movement(val points: Int, val date: OffsetDateTime, val airport: String?, val terminal: String?, val origin: String?)

    private fun splitDetails(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val now = OffsetDateTime.now()
        val lifeDays = seed.get("pointsLifeDays").asLong
        val movements = seed.getAsJsonObject("movements").getAsJsonArray(account.id)?.map { it.asJsonObject }.orEmpty().map {
            Movement(
                it.get("points").asInt, now.minusDays(it.get("daysAgo").asLong),
                it.get("airport")?.asString, it.get("terminal")?.asString, it.get("origin")?.asString
            )
        }.sortedByDescending { it.date }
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
