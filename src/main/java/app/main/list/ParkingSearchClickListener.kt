/*
 * Handles the three clickable parts of the parking search screen, picked by variant. The rating
 * widget opens the ratings route, the continue action goes to checkout only when the view model
 * accepts the booking, and anything else opens the terminal picker sheet.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.os.Bundle
import android.view.View
import app.booking.ui.BookingTerminalSheet
import app.booking.ui.CallbackDispatcher
import app.logging.AppLogger
import app.navigation.NavigationUtils2
import app.navigation.ParkingRatingsRoute
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import android.os.Parcelable
import app.parking.ParkingSearchModel
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingSearchFragment

/**
 * Click listeners of [ParkingSearchFragment]; [variant] selects which one runs.
 */
class ParkingSearchClickListener(
    val fragment: ParkingSearchFragment,
    val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // rating widget click → open the parking ratings
                val context = fragment.context
                context?.let { NavigationUtils2.navigate(ParkingRatingsRoute(), it) }
            }
            1 -> {
                // continue only when the booking is valid
                if (fragment.viewModel.isBookingValid()) {
                    val navController2 = FragmentNavigation.findNavController(fragment)
                    val bundle = Bundle()
                    try {
                        // Navigation errors, such as the action not being reachable from the
                        // current destination, are logged and swallowed so the click cannot crash
                        // the screen.
                        navController2.navigate(R.id.navigate_to_parking_checkout, bundle, null, null)
                    } catch (e: Exception) {
                        AppLogger.logger.d(e)
                    }
                }
            }
            else -> {
                // terminal selection sheet; the chosen terminal comes back under "key_booking_terminal"
                fragment.parentFragmentManager.setFragmentResultListener(
                    "key_booking_terminal", fragment, CallbackDispatcher(fragment, 3)
                )
                // The result listener is registered before the sheet is shown and is scoped to the
                // fragment's lifecycle. A result that arrives while the fragment is stopped is
                // delivered once it starts again.
                val sheet = BookingTerminalSheet()
                val bundle = Bundle()
                bundle.putString("booking_category_id", "PARKING")
                sheet.arguments = bundle
                sheet.show(fragment.parentFragmentManager, "BookingTerminalFragment")
            }
        }
    }
}
