/*
 * Backend stand-in (not app code): the sign-up endpoints of the stand-in server. `POST user` creates an account
 * in the stand-in's in-memory accounts (BackendState.accounts, the ones token/login checks), so the new user can log
 * in with the password they chose; `user/emailAvailability` tells whether an account already uses an e-mail.
 */
package backend

import backend.BackendStandIn.state
import com.google.gson.JsonObject

object SignUpEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "user") { r, _ -> create(r) },
        StandInEndpoint("GET", "user/emailAvailability") { r, _ -> emailAvailability(r) },
    )

    /** The subscriptions received, in order (the opt-ins and phone as the app sent them). */
    val subscriptions: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** true when no account uses the `email` query value; 400 without it. */
    private fun emailAvailability(r: StandInRequest): StandInReply {
        BackendStandIn.requireToken(r)?.let { return it }
        val email = r.query["email"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return StandInReply(400)
        return StandInReply(200, !state.accounts.containsKey(email))
    }

    /**
     * 400 without e-mail, password or names; the Identity business error "2" when the e-mail is taken;
     * otherwise the account is kept and its new id answered.
     */
    private fun create(r: StandInRequest): StandInReply {
        BackendStandIn.requireToken(r)?.let { return it }
        val body = BackendStandIn.gson.fromJson(r.body, JsonObject::class.java) ?: return StandInReply(400)
        fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }
        val email = field("Email") ?: return StandInReply(400)
        val password = field("Password") ?: return StandInReply(400)
        val firstName = field("Prenom") ?: return StandInReply(400)
        val lastName = field("Nom") ?: return StandInReply(400)
        val account = synchronized(state.accounts) {
            if (state.accounts.containsKey(email.lowercase())) null
            else Account("U-" + (2000 + state.accounts.size), email, password, firstName, lastName)
                .also { state.accounts[email.lowercase()] = it }
        } ?: return BackendStandIn.businessError("Identity", "2", "An account already exists for this e-mail")
        subscriptions += body
        return StandInReply(200, BackendStandIn.gson.toJson(account.id))
    }
}
