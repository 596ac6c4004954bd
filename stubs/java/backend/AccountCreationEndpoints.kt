/*
 * Backend stand-in (not app code): the account creation endpoints of the stand-in server. `POST user/password`
 * sets the password of the account a mailed link names by user id and one-time code; the codes are issued by
 * `mailPasswordLink`, the stand-in's mail.
 */
package backend

import backend.BackendStandIn.state
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AccountCreationEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "user/password") { r, _ -> createPassword(r) },
    )

    /** The one-time codes of the links sent, each with the id of the account it sets the password of. */
    internal val linkCodes = ConcurrentHashMap<String, String>()

    /** Sends the account of [email] a set-password link; returns the link's code. */
    fun mailPasswordLink(email: String): String {
        val account = state.accounts[email.lowercase()] ?: error("No account for $email")
        return UUID.randomUUID().toString().replace("-", "").also { linkCodes[it] = account.id }
    }

    /** 400 without the fields; a business error for an unknown or used code; else the password is set, once. */
    private fun createPassword(r: StandInRequest): StandInReply {
        val body = BackendStandIn.gson.fromJson(r.body, com.google.gson.JsonObject::class.java) ?: return StandInReply(400)
        val userId = body.get("UserId")?.asString ?: return StandInReply(400)
        val code = body.get("Code")?.asString ?: return StandInReply(400)
        val newPassword = body.get("NewPassword")?.asString ?: return StandInReply(400)
        if (linkCodes[code] != userId || !linkCodes.remove(code, userId)) {
            return BackendStandIn.businessError("Identity", "3017", "Invalid or used link")
        }
        val account = state.accounts.values.firstOrNull { it.id == userId } ?: return StandInReply(404)
        account.password = newPassword
        return StandInReply(200, mapOf("email" to account.email))
    }
}
