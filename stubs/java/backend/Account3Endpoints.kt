/*
 * Backend stand-in (not app code): the account settings endpoints of the stand-in server. `PUT user/password`
 * changes the password of the account the bearer token was issued to, when the current password matches.
 */
package backend

import backend.BackendStandIn.state

object Account3Endpoints {

    val endpoints = listOf(
        StandInEndpoint("PUT", "user/password") { r, _ -> updatePassword(r) },
    )

    /** 401 without a known session; a business error when the current password is wrong; else the new one is set. */
    private fun updatePassword(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val body = BackendStandIn.gson.fromJson(r.body, com.google.gson.JsonObject::class.java) ?: return StandInReply(400)
        val newPassword = body.get("NewPassword")?.asString ?: return StandInReply(400)
        if (body.get("CurrentPassword")?.asString != account.password) {
            return BackendStandIn.businessError("Identity", "15", "Wrong password")
        }
        account.password = newPassword
        return StandInReply(200)
    }
}
