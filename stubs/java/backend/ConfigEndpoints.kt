/*
 * Backend stand-in (not app code): configuration and health of the stand-in server:
 * `configuration/globalConfig` and `configuration/featuresConfig` (lists of Key/Value from the seed, with the
 * request's culture put in place of `{culture}` in the values) and `Monitoring/Health` (200, or 503 while
 * BackendState.serverDown is set).
 */
package backend

import backend.BackendStandIn.error
import backend.BackendStandIn.requireToken
import backend.BackendStandIn.state

object ConfigEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "configuration/globalConfig") { r, _ -> globalConfig(r) },
        StandInEndpoint("GET", "configuration/featuresConfig") { r, _ -> featuresConfig(r) },
        StandInEndpoint("GET", "Monitoring/Health") { r, _ -> health(r) },
    )

    private fun globalConfig(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val language = r.culture.substringBefore('-').lowercase()
        val entries = state.seed.getAsJsonObject("globalConfig").entrySet().map { (key, value) ->
            mapOf("Key" to key, "Value" to value.asString.replace("{culture}", r.culture).replace("{language}", language))
        }
        return StandInReply(200, entries)
    }

    private fun featuresConfig(r: StandInRequest): StandInReply {
        requireToken(r)?.let { return it }
        val entries = state.seed.getAsJsonObject("featuresConfig").entrySet().map { (key, value) ->
            mapOf("Key" to key, "Value" to value.asBoolean)
        }
        return StandInReply(200, entries)
    }

    private fun health(r: StandInRequest): StandInReply =
        if (state.serverDown) StandInReply(503, error("Service unavailable (${r.culture})")) else StandInReply(200, "")
}
