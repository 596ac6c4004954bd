/*
 * Backend stand-in (not app code): the account endpoints of the change of e-mail, the account deletion and the
 * marketing opt-ins. `PUT user/email` moves the bearer's account to a new e-mail when its password matches;
 * `DELETE user` removes the bearer's account; `GET`/`PUT user/preferences` read and change the bearer's opt-ins, kept
 * on its in-memory account.
 */
package backend

import backend.BackendStandIn.state

object Account4Endpoints {

    val endpoints = listOf(
        StandInEndpoint("PUT", "user/email") { r, _ -> updateEmail(r) },
        StandInEndpoint("DELETE", "user") { r, _ -> deleteAccount(r) },
        StandInEndpoint("GET", "user/preferences") { r, _ -> preferences(r) },
        StandInEndpoint("PUT", "user/preferences") { r, _ -> updatePreferences(r) },
    )

    /** The opt-ins the app knows, by their JSON names. */
    private val optIns = listOf("NewsLetterEmail", "NewsLetterNotification", "NewsLetterSMS", "NewsLetterWhatsApp", "MobilePartenaire")

    /** 401 without a user session; else every opt-in of the bearer's account, off when never set. */
    private fun preferences(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val json = com.google.gson.JsonObject()
        optIns.forEach { json.addProperty(it, account.preferences[it] ?: false) }
        return StandInReply(200, json.toString())
    }

    /** 401 without a user session; else the opt-ins the body names are saved on the account, the others kept. */
    private fun updatePreferences(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val body = BackendStandIn.gson.fromJson(r.body, com.google.gson.JsonObject::class.java) ?: return StandInReply(400)
        optIns.filter { body.has(it) && !body.get(it).isJsonNull }.forEach { account.preferences[it] = body.get(it).asBoolean }
        return StandInReply(200)
    }

    /** 401 without a user session; a business error for a wrong password or an e-mail taken; else the move. */
    private fun updateEmail(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        val body = BackendStandIn.gson.fromJson(r.body, com.google.gson.JsonObject::class.java) ?: return StandInReply(400)
        val newEmail = body.get("NewMailAddress")?.asString?.trim() ?: return StandInReply(400)
        if (body.get("Password")?.asString != account.password) {
            return BackendStandIn.businessError("Identity", "15", "Wrong password")
        }
        if (state.accounts.containsKey(newEmail.lowercase())) {
            return BackendStandIn.businessError("Identity", "2", "An account already exists for this e-mail")
        }
        // The same account moves, with its opt-ins and details
        state.accounts.remove(account.email.lowercase())
        account.email = newEmail
        state.accounts[newEmail.lowercase()] = account
        return StandInReply(200)
    }

    /** 401 without a user session; else the account is gone (its tokens no longer name a known account). */
    private fun deleteAccount(r: StandInRequest): StandInReply {
        val account = state.accountOf(r.bearerToken) ?: return StandInReply(401)
        state.accounts.remove(account.email.lowercase())
        return StandInReply(200)
    }
}
