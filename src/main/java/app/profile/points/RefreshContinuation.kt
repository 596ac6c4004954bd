/*
 * Reloads user data through the view model and returns whatever loadUserData returns.
 */
package app.profile.points

private class RefreshContinuation(
    private val viewModel: AccorConversionViewModel
) {
    suspend fun run(): Any? = viewModel.loadUserData()
}
