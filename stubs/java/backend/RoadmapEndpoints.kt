/*
 * Backend stand-in (not app code): the push endpoints. `DeviceV2` registers a device's push token and answers its
 * registration id (a JSON string, the same id for the same token);
 * `Device/SendNotificationFeedback` records that a message reached the device; `Notification/SendPingNotification`
 * records a ping. The records are kept in memory for the tests to read.
 * The roadmap endpoints keep each account's followed flights in memory, seeded from stubs/resources/backend/roadmap.json
 * (a schedule flight on a day relative to today): `RoadmapsDetails` lists them with their flight details (computed by
 * FlightEndpoints), `RoadmapDetails` reads (GET) or creates (POST, by composite key) one, `RoadmapsCount` counts them
 * and `RoadMapsV2` (DELETE) removes one.
 */
package backend

import backend.BackendStandIn.error
import backend.BackendStandIn.gson
import backend.BackendStandIn.requireToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object RoadmapEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "DeviceV2") { r, _ -> requireToken(r) ?: registerDevice(r) },
        StandInEndpoint("PUT", "Device/SendNotificationFeedback") { r, _ -> requireToken(r) ?: feedback(r) },
        StandInEndpoint("POST", "Notification/SendPingNotification") { r, _ -> requireToken(r) ?: ping(r) },
        StandInEndpoint("GET", "RoadmapsDetails") { r, _ -> requireToken(r, userOnly = true) ?: list(r) },
        StandInEndpoint("GET", "RoadmapsCount") { r, _ -> requireToken(r, userOnly = true) ?: StandInReply(200, roadmapsOf(r).size) },
        StandInEndpoint("GET", "RoadmapDetails") { r, _ -> requireToken(r, userOnly = true) ?: one(r) },
        StandInEndpoint("POST", "RoadmapDetails") { r, _ -> requireToken(r, userOnly = true) ?: create(r) },
        StandInEndpoint("DELETE", "RoadMapsV2") { r, _ -> requireToken(r, userOnly = true) ?: delete(r) },
    )

    /** A followed flight: its roadmap id, the flight's composite key and the creation time (epoch seconds). */
    class FollowedFlight(val id: String, val compositeKey: String, val createdSeconds: Long)

    // One set of roadmaps for each backend state, so BackendStandIn.reset() puts the seed back
    private val roadmapsByState: MutableMap<BackendState, MutableMap<String, MutableList<FollowedFlight>>> =
        Collections.synchronizedMap(WeakHashMap())

    private fun seeded(): MutableMap<String, MutableList<FollowedFlight>> {
        val stream = RoadmapEndpoints::class.java.classLoader.getResourceAsStream("backend/roadmap.json")
            ?: throw IllegalStateException("backend/roadmap.json is missing from the class path")
        val seed = InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        val today = LocalDate.now(ZoneId.of("Europe/Paris"))
        val now = System.currentTimeMillis() / 1000L
        val result = ConcurrentHashMap<String, MutableList<FollowedFlight>>()
        seed.getAsJsonObject("roadmaps").entrySet().forEach { (accountId, list) ->
            result[accountId] = CopyOnWriteArrayList(list.asJsonArray.map { it.asJsonObject.let { o: JsonObject ->
                val day = today.plusDays(o.get("DayOffset").asLong).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
                val key = "$day-${o.get("Number").asString}-${if (o.get("IsArrival").asBoolean) "A" else "D"}"
                FollowedFlight(o.get("Id").asString, key, now - o.get("CreatedHoursAgo").asLong * 3600L)
            } })
        }
        return result
    }

    /** The roadmaps of the account whose token the request carries. */
    fun roadmapsOf(r: StandInRequest): MutableList<FollowedFlight> {
        val accountId = BackendStandIn.state.session(r.bearerToken ?: "")?.accountId ?: return mutableListOf()
        val all = synchronized(roadmapsByState) { roadmapsByState.getOrPut(BackendStandIn.state) { seeded() } }
        return all.getOrPut(accountId) { CopyOnWriteArrayList() }
    }

    // The roadmap as the app reads it, with the flight's details as `flight/detailv2` answers them
    private fun roadmapJson(r: StandInRequest, f: FollowedFlight): Map<String, Any?>? {
        val flightRequest = StandInRequest("GET", r.culture, "flight/detailv2", mapOf("compositeKey" to f.compositeKey),
            emptyMap(), r.headers, "")
        val flight = FlightEndpoints.details(flightRequest).takeIf { it.status == 200 }?.body ?: return null
        return mapOf("RoadmapId" to f.id, "CreationDate" to f.createdSeconds, "Flight" to flight)
    }

    private fun list(r: StandInRequest) = StandInReply(200, roadmapsOf(r).mapNotNull { roadmapJson(r, it) })

    private fun one(r: StandInRequest): StandInReply {
        val id = r.query["roadmapId"] ?: return StandInReply(400, error("roadmapId is required"))
        val f = roadmapsOf(r).firstOrNull { it.id == id } ?: return StandInReply(404, error("No roadmap $id"))
        return roadmapJson(r, f)?.let { StandInReply(200, it) } ?: StandInReply(404, error("No flight ${f.compositeKey}"))
    }

    private class CreationJson(val compositeKey: String?)

    private fun create(r: StandInRequest): StandInReply {
        val key = gson.fromJson(r.body, CreationJson::class.java)?.compositeKey?.takeIf { it.isNotBlank() }
            ?: return StandInReply(400, error("compositeKey is required"))
        val roadmaps = roadmapsOf(r)
        val f = roadmaps.firstOrNull { it.compositeKey == key }
            ?: FollowedFlight(UUID.randomUUID().toString(), key, System.currentTimeMillis() / 1000L)
        val json = roadmapJson(r, f) ?: return StandInReply(404, error("No flight $key"))
        if (f !in roadmaps) roadmaps.add(f)
        return StandInReply(200, json)
    }

    private class DeletionJson(val RoadmapId: String?)

    private fun delete(r: StandInRequest): StandInReply {
        val id = gson.fromJson(r.body, DeletionJson::class.java)?.RoadmapId ?: return StandInReply(400, error("RoadmapId is required"))
        return if (roadmapsOf(r).removeIf { it.id == id }) StandInReply(200) else StandInReply(404, error("No roadmap $id"))
    }

    /** Registered devices: push token to registration id. */
    val devices: MutableMap<String, String> = ConcurrentHashMap()

    /** Feedback received, as "messageId:feedbackStatus". */
    val feedbacks: MutableList<String> = CopyOnWriteArrayList()

    /** Pings received, by culture. */
    val pings: MutableList<String> = CopyOnWriteArrayList()

    private class DeviceJson(val Udid: String?, val DeviceType: Int?)

    private fun registerDevice(r: StandInRequest): StandInReply {
        val device = gson.fromJson(r.body, DeviceJson::class.java)
        val token = device?.Udid?.takeIf { it.isNotBlank() } ?: return StandInReply(400, error("Udid is required"))
        val id = devices.getOrPut(token) { UUID.randomUUID().toString() }
        return StandInReply(200, gson.toJson(id))
    }

    private fun feedback(r: StandInRequest): StandInReply {
        val messageId = r.query["messageId"] ?: return StandInReply(400, error("messageId is required"))
        val status = r.query["feedbackStatus"]?.toIntOrNull() ?: return StandInReply(400, error("feedbackStatus is required"))
        feedbacks.add("$messageId:$status")
        return StandInReply(200)
    }

    private fun ping(r: StandInRequest): StandInReply {
        pings.add(r.culture)
        return StandInReply(200)
    }
}
