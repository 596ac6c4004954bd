// Stand-in for the protection SDK's token source (app/security/protection/ProtectionTokenSource.kt over the SDK's
// Protection class, which stays out of the build): it answers "no token", so requests go without the X-D-Token header.
package app.protection

/** The app protection token sent with each request; this stand-in has none. */
class GetProtectionTokenUseCase {
    suspend fun run(): String? = null
}
