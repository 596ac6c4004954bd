/*
 * Backend stand-in (not app code): the in-memory state of the stand-in server, made from the seed file
 * stubs/resources/backend/seed.json: accounts, the access tokens it issued, configuration and the health switch.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Account(val id: String, var email: String, var password: String, var firstName: String, var lastName: String) {
    /** The marketing opt-ins (user/preferences) by their JSON name; an opt-in never set is off. */
    val preferences: MutableMap<String, Boolean> = ConcurrentHashMap()
    /** The other details the user set (user/details keys: civility, phone, birth date, company, addresses). */
    val details: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(linkedMapOf())
}

/** An issued access token: whose it is (null: anonymous), its scope, when it expires, its refresh token. */
class Session(val accessToken: String, val refreshToken: String?, val accountId: String?, val scope: String, val expiresAtMillis: Long)

class BackendState(val seed: JsonObject) {

    val clientId: String = seed.getAsJsonObject("identity").get("clientId").asString
    val tokenLifeSeconds: Long = seed.getAsJsonObject("identity").get("tokenLifeSeconds").asLong

    val accounts: MutableMap<String, Account> = ConcurrentHashMap<String, Account>().apply {
        seed.getAsJsonArray("accounts").map { it.asJsonObject }.forEach {
            val account = Account(
                it.get("id").asString, it.get("email").asString, it.get("password").asString,
                it.get("firstName").asString, it.get("lastName").asString
            )
            put(account.email.lowercase(), account)
        }
    }

    private val sessions = ConcurrentHashMap<String, Session>()
    private val refreshTokens = ConcurrentHashMap<String, Session>()

    /** When true, the health check answers 503 (the app's maintenance screen). */
    @Volatile
    var serverDown: Boolean = false

    /** Tokens for an account (or anonymous when null); the refresh token only for accounts. */
    fun issue(accountId: String?, scope: String): Session {
        val session = Session(
            accessToken = UUID.randomUUID().toString().replace("-", ""),
            refreshToken = accountId?.let { UUID.randomUUID().toString().replace("-", "") },
            accountId = accountId,
            scope = scope,
            expiresAtMillis = System.currentTimeMillis() + tokenLifeSeconds * 1000,
        )
        sessions[session.accessToken] = session
        session.refreshToken?.let { refreshTokens[it] = session }
        return session
    }

    /** The live session of an access token; null when unknown or expired. */
    fun session(accessToken: String): Session? =
        sessions[accessToken]?.takeIf { it.expiresAtMillis > System.currentTimeMillis() }

    /** Swaps a refresh token for a new session of the same account; the old tokens stop working. */
    fun refresh(refreshToken: String): Session? {
        val old = refreshTokens.remove(refreshToken) ?: return null
        sessions.remove(old.accessToken)
        return issue(old.accountId, old.scope)
    }

    /** Ends the sessions of an access token at once (tests use it to make the app refresh). */
    fun expire(accessToken: String) {
        sessions.computeIfPresent(accessToken) { _, s -> Session(s.accessToken, s.refreshToken, s.accountId, s.scope, 0) }
    }

    fun accountOf(accessToken: String?): Account? =
        accessToken?.let { session(it) }?.accountId?.let { id -> accounts.values.firstOrNull { it.id == id } }

    companion object {
        const val SEED = "backend/seed.json"

        fun fromSeed(): BackendState {
            val stream = BackendState::class.java.classLoader.getResourceAsStream(SEED)
                ?: error("Missing $SEED on the class path")
            val seed = InputStreamReader(stream, StandardCharsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
            return BackendState(seed)
        }
    }
}
