/*
 * Backend stand-in (not app code): the push endpoints. `DeviceV2` registers a device's push token and answers its
 * registration id (a JSON string, the same id for the same token); `DeleteDeviceByInternalId` forgets a device;
 * `Device/SendNotificationFeedback` records that a message reached the device; `Notification/SendPingNotification`
 * records a ping. The records are kept in memory for the tests to read.
 */
package backend

import backend.BackendStandIn.error
import backend.BackendStandIn.gson
import backend.BackendStandIn.requireToken
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object RoadmapEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "DeviceV2") { r, _ -> requireToken(r) ?: registerDevice(r) },
        StandInEndpoint("DELETE", "DeleteDeviceByInternalId") { r, _ -> requireToken(r) ?: deleteDevice(r) },
        StandInEndpoint("PUT", "Device/SendNotificationFeedback") { r, _ -> requireToken(r) ?: feedback(r) },
        StandInEndpoint("POST", "Notification/SendPingNotification") { r, _ -> requireToken(r) ?: ping(r) },
    )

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

    private fun deleteDevice(r: StandInRequest): StandInReply {
        val id = r.query["internalId"] ?: return StandInReply(400, error("internalId is required"))
        val removed = devices.entries.removeIf { it.value == id }
        return if (removed) StandInReply(200) else StandInReply(404, error("No device $id"))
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
