/*
 * Backend stand-in (not app code): the user account endpoints of the stand-in server. `user/details` answers the
 * profile of the account that the request's bearer token was issued to, with its points balance (401 for an anonymous
 * or unknown token).
 */
package backend

import backend.BackendStandIn.state

object UserEndpoints {

    val endpoints = listOf(
        StandInEndpoint("GET", "user/details") { r, _ -> details(r) },
        StandInEndpoint("POST", "user/password/reset") { r, _ -> resetPassword(r) },
    )

    /** The e-mails a password reset mail was sent to, in order. */
    val resetMails: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Sends the reset mail to a known account's e-mail; 404 for an e-mail with no account. */
    private fun resetPassword(r: StandInRequest): StandInReply {
        val email = BackendStandIn.gson.fromJson(r.body, com.google.gson.JsonObject::class.java)?.get("Email")?.asString
            ?: return StandInReply(400)
        val account = state.accounts[email.lowercase()] ?: return StandInReply(404)
        resetMails += account.email
        return StandInReply(200)
    }

    private fun details(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        return StandInReply(
            200,
            linkedMapOf<String, Any?>(
                "ADPID" to account.id,
                "Email" to account.email,
                "Nom" to account.lastName,
                "Prenom" to account.firstName,
                // The loyalty card number and its QR string, derived from the account.
                "FIDAccountNumber" to "FID-" + account.id,
                "QRCodeString" to "FID-" + account.id + "-QR",
                // The points balance, from the account's point movements.
                "NbPoints" to PointsEndpoints.balanceOf(account.id),
            ).apply { putAll(account.details) }
        )
    }
}
