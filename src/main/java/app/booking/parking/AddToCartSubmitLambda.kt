/*
 * Adds a parking offer to the shopping cart and routes the outcome to the booking view model's
 * LiveData and to navigation. invoke reads the current search state, calls the add-to-cart use
 * case on the Default dispatcher, then switches to Main to handle the result. Business errors
 * either trigger a single retry or mark a form as invalid; other failures go to the shared retry
 * handling. Success sends tracking, navigates to a done screen and then shows a points dialog.
 */
package app.booking.parking

import fr.pritadex.myairport.R

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.ClearErrorEvent
import displaymode.LoadingEvent
import app.logging.AppLogger
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.startup2.ErrorHandler
import app.validation.ValidationState
import app.common.HowToPointsDialog

import fr.pritadex.myairport.core.domain.model.booking.Parking
import fr.pritadex.myairport.core.domain.model.booking.ParkingAdditionalInfo
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType
import fr.pritadex.myairport.core.domain.model.exception.isBusinessException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds what one add-to-cart attempt needs; proxyBooking decides whether an expired or missing
 * cart may be retried.
 */
internal class AddToCartSubmitLambda(
    private val viewModel: ParkingBookingViewModel,
    private val parking: Parking,
    private val additionalInfo: ParkingAdditionalInfo?,
    private val proxyBooking: Boolean,
    private val fragment: Fragment
)
{
    suspend fun invoke()
    {
        // With no search state in the LiveData, invoke returns without calling the use case or
        // changing the loading state.
        val searchModel = viewModel.bookingStateLiveData.getValue()
        if (searchModel != null)
        {
            // The terminal code is a required argument of the use case, so a missing terminal
            // throws before any loading event is emitted.
            val terminal = searchModel.terminal
                ?: throw IllegalStateException("Parking : add to cart : terminal code can not be null")
            viewModel.loadingLiveData.value = LoadingEvent()


            // The use case runs off the main thread, but each LiveData write below uses
            // .value/setValue, which must run on Main, hence the nested switch back.
            withContext(Dispatchers.Default) {
                val result = viewModel.addParkingToCartUseCase.addParkingToCart(
                    parking,
                    searchModel.entryDate, searchModel.exitDate,
                    terminal.code, additionalInfo
                )
                withContext(Dispatchers.Main) {
                    when (result)
                    {
                        is ErrorSignal ->
                        {
                            // Only proxy bookings retry on an expired or missing cart; every other
                            // error falls through to the form checks or the generic handler.
                            if (proxyBooking && (result.error.isBusinessException(
                                    BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_EXPIRED
                                ) || result.error.isBusinessException(
                                    BusinessExceptionType.PROXY_BOOKING_SHOPPING_CART_NOT_FOUND
                                ))
                            )
                            {
                                // retry once again adding to cart
                                viewModel.viewModelScope.launch(
                                    ErrorHandler(viewModel.loadingLiveData)
                                ) {
                                    // The retry is built with proxyBooking false, so an expired or
                                    // missing cart during the retry goes to the generic handler
                                    // instead of looping.
                                    AddToCartSubmitLambda(
                                        viewModel,
                                        parking,
                                        additionalInfo,
                                        false,
                                        fragment
                                    ).invoke()
                                }
                                return@withContext
                            } else if (result.error.isBusinessException(BusinessExceptionType.BOOKING_INVALID_FLIGHT_NUMBER))
                            {
                                // Clearing the loading state before marking the flight field
                                // invalid lets the form show the validation error.
                                viewModel.loadingLiveData.value = ClearErrorEvent(null)
                                viewModel.filtersLiveData.setValue(
                                    ValidationState.INVALID
                                )
                                return@withContext
                            } else if (result.error.isBusinessException(BusinessExceptionType.BOOKING_INVALID_PLATE_NUMBER))
                            {
                                viewModel.loadingLiveData.value = ClearErrorEvent(null)
                                // The plate error marks the form through eventLiveData rather than
                                // filtersLiveData, which keeps the two field errors separate.
                                viewModel.eventLiveData
                                    .setValue(ValidationState.INVALID)
                                return@withContext
                            } else
                            {
                                // Errors not matched above are handed to the shared retry flow
                                // using the same loading LiveData.
                                result.processWithRetryDefault(viewModel.loadingLiveData)
                                return@withContext
                            }
                        }
                        is EmptyResult ->
                        {
                            // An empty result is treated as a failure by wrapping it in an
                            // ErrorSignal, so it reaches the user through the same retry flow.
                            ErrorSignal(Exception("Parking addToCart result is empty"), null).processWithRetryDefault(
                                viewModel.loadingLiveData
                            )
                            return@withContext
                        }
                        is Success<*> ->
                        {
                            // Tracking is sent before navigation, so it is recorded even if
                            // navigation fails.
                            viewModel.sendParkingAddToCartTrackingUseCase.get()
                                .trackAddToCart(parking)
                            val controller = findNavController(fragment)
                            val params: Bundle = Bundle()
                            // A selected parking routes to the proxy-booking done screen;
                            // otherwise the standard done screen is used, both with an empty
                            // Bundle.
                            if (viewModel.selectedParking != null)
                                try
                                {
                                    controller.navigate(
                                        R.id.action_parking_done_proxy_booking,
                                        params
                                    )
                                }
                                catch (ex: Exception)
                                {
                                    // Navigation exceptions are only logged, so a failed navigate
                                    // does not stop the dialog below from being scheduled.
                                    AppLogger.logger.d(ex)
                                }
                             else
                                try
                                {
                                    controller.navigate(R.id.action_parking_done, params)
                                }
                                catch (ex: Exception)
                                {
                                    AppLogger.logger.d(ex)
                                }
                            // The dialog is delayed by the platform's medium animation time so it
                            // appears after the navigation transition.
                            Handler(Looper.getMainLooper()).postDelayed(
                                HowToPointsDialog(fragment),
                                fragment.resources
                                    .getInteger(android.R.integer.config_mediumAnimTime).toLong()
                            )
                        }
                    }
                }
            }
        }

    }
}
