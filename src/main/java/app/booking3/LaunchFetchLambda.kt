/*
 * Runs the booking news fetch on the IO dispatcher and suspends the caller until it returns.
 */
package app.booking3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchFetchLambda(
    private val viewModel: BookingViewModel
){
    suspend fun launch() {
        withContext(Dispatchers.IO) {
            FetchNewsLambda(viewModel).fetch()
        }
    }
}
