/*
 * Holds client credentials and scopes; the scopes join with spaces, so [a, b] gives "a b".
 */
package identity

data class IdentityConfig(
    val grantType: String,
    val scopes: List<String>,
    val clientId: String = "YOUR_CLIENT_ID",
    val clientSecret: String
) {
    fun scopeAsString() = scopes.joinToString(" ")
}
