package app.booking3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.booking2.GetBookingCurrentOrdersUseCase

class ViewModelFactory(
    private val getBookingTerminalsUseCase: GetBookingCurrentOrdersUseCase,
    private val getParkingTerminalsUseCase: GetBookingCurrentOrdersUseCase
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted. The result is always a TerminalsViewModel built from the two
     * use cases, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TerminalsViewModel(
            getBookingTerminalsUseCase,
            getParkingTerminalsUseCase
        ) as T
    }
}
