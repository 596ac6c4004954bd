/*
 * Loads the current user on the calling dispatcher. With no user it switches to Main for the login
 * state only when forceRefresh is set. With a user it tracks checkout for the current order and
 * then sets the summary state on Main.
 */
package booking.checkout

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.mapper.DomainMapper.Companion.mapSuccessValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.resolveAndNavigateCoroutine(forceRefresh: Boolean) {
    val user = getCurrentUserUseCase.loadUser()
    when (user) {
        // No user: only go to login when asked to
        is ErrorSignal, is EmptyResult -> {
            if (forceRefresh) withContext(Dispatchers.Main) { setLoginStateCoroutine() }
        }

        is Success -> {
            // The summary state below is set whatever getOrder returns, and tracking runs inside
            // mapSuccessValue's block.
            getBookingCurrentShoppingCartUseCase.getOrder().mapSuccessValue { bookingOrder ->
                processBookingOrderCoroutine(bookingOrder)
            }
            withContext(Dispatchers.Main) { setCartSummaryCoroutine() }
        }
    }
}
