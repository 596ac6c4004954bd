/*
 * Backend stand-in (not app code): the token flow of the stand-in server: `user/token/login` (password grant),
 * `user/token/anonymous` (client credentials) and `user/token/refresh` (refresh token), as form posts that answer
 * the OAuth token JSON (access_token, expires_in, token_type, refresh_token, scope).
 */
package backend

import backend.BackendStandIn.businessError
import backend.BackendStandIn.state

object TokenEndpoints {

    val endpoints = listOf(
        StandInEndpoint("POST", "user/token/login") { r, _ -> login(r) },
        StandInEndpoint("POST", "user/token/anonymous") { r, _ -> anonymous(r) },
        StandInEndpoint("POST", "user/token/refresh") { r, _ -> refresh(r) },
    )

    private fun login(r: StandInRequest): StandInReply {
        checkClient(r, "password")?.let { return it }
        val account = state.accounts[r.form["UserName"].orEmpty().trim().lowercase()]
        if (account == null || account.password != r.form["Password"]) {
            return businessError("Identity", "3016", "Invalid user name or password")
        }
        return token(state.issue(account.id, r.form["Scope"].orEmpty()))
    }

    private fun anonymous(r: StandInRequest): StandInReply {
        checkClient(r, "client_credentials")?.let { return it }
        return token(state.issue(null, r.form["Scope"].orEmpty()))
    }

    private fun refresh(r: StandInRequest): StandInReply {
        checkClient(r, "refresh_token")?.let { return it }
        val session = state.refresh(r.form["RefreshToken"].orEmpty())
            ?: return StandInReply(400, mapOf("error" to "invalid_grant", "error_description" to "Unknown or used refresh token"))
        return token(session)
    }

    // The grant type must match the endpoint and the client id the seed's
    private fun checkClient(r: StandInRequest, grantType: String): StandInReply? = when {
        r.form["GrantType"] != grantType ->
            StandInReply(400, mapOf("error" to "unsupported_grant_type", "error_description" to "Expected $grantType"))
        r.form["ClientId"] != state.clientId -> StandInReply(400, mapOf("error" to "invalid_client"))
        else -> null
    }

    private fun token(s: Session) = StandInReply(
        200,
        linkedMapOf(
            "access_token" to s.accessToken,
            "expires_in" to state.tokenLifeSeconds,
            "token_type" to "Bearer",
            "refresh_token" to s.refreshToken,
            "scope" to s.scope,
        )
    )
}
