/*
 * Backend stand-in (not app code): the user's bookmarked places, kept in memory for each account. The login sends
 * the places bookmarked before logging in to `user/bookmarks/poi`; `user/bookmarks` lists the account's.
 */
package backend

import backend.BackendStandIn.state
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap

object SessionEndpoints {

    /** The bookmarked place ids of each account, by account id. */
    val bookmarks = ConcurrentHashMap<String, MutableSet<Long>>()

    val endpoints = listOf(
        StandInEndpoint("GET", "user/bookmarks") { r, _ -> list(r) },
        StandInEndpoint("POST", "user/bookmarks/poi") { r, _ -> change(r, add = true) },
        StandInEndpoint("DELETE", "user/bookmarks/poi") { r, _ -> change(r, add = false) },
    )

    private fun list(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val ids = bookmarks[account.id].orEmpty().sorted()
        return StandInReply(200, mapOf("POIBookmarks" to ids.map { mapOf("POIid" to it) }))
    }

    private fun change(r: StandInRequest, add: Boolean): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val id = runCatching { JsonParser.parseString(r.body).asJsonObject.get("POIid").asLong }.getOrNull()
            ?: return StandInReply(400)
        val ids = bookmarks.getOrPut(account.id) { ConcurrentHashMap.newKeySet() }
        if (add) ids.add(id) else ids.remove(id)
        return StandInReply(200)
    }
}
