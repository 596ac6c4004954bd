/*
 * Handles taps on the two buttons of a parking result row, reading the Parking bound to the holder
 * at tap time and acting through the fragment's view model. A non-zero action books: a valet
 * parking is stored as the selection and opens a destination, while any other parking clears the
 * selection and runs the add-to-cart step in a coroutine. Action 0 starts a cart check and opens
 * the parking's detail web page.
 */
package app.main.list

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.View
import fr.pritadex.myairport.core.domain.model.booking.Parking
import androidx.lifecycle.MutableLiveData
import app.booking.parking.AddToCartSubmitLambda
import app.booking.parking.CartCheckDispatchLambda
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import app.logging.AppLogger
import androidx.navigation.fragment.NavHostFragment as FragmentNavigation
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2

class ParkingClickListener(val holder: ParkingViewHolder, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The action values come from ParkingViewHolder: 0 for the details button and 1 for the
        // book button.
        if (this.action != 0) {
            val parking = this.holder.item as Parking?
            if (parking != null) {
                val parkingFragment = this.holder.callback.fragment
                val parkingPrerequisite = parkingFragment.viewModel
                if (parking.isValet) {
                    parkingPrerequisite.selectedParking = parking
                    (parkingPrerequisite.detailsLiveData as MutableLiveData).setValue(parking.productName)
                    // A navigation failure is logged and swallowed, so selectedParking and
                    // detailsLiveData stay set even when the destination does not open.
                    val callbackNavController = FragmentNavigation.findNavController(parkingFragment)
                    val row = Bundle()
                    try {
                        callbackNavController.navigate(2114322508, row, null, null)
                    } catch (exception: Exception) {
                        AppLogger.logger.logException(exception)
                    }
                } else {
                    parkingPrerequisite.selectedParking = null
                    (parkingPrerequisite.detailsLiveData as MutableLiveData).setValue(null)
                    // Errors thrown by the add-to-cart step go to an ErrorHandler built with
                    // loadingLiveData.
                    parkingPrerequisite.viewModelScope.launch(ErrorHandler(parkingPrerequisite.loadingLiveData)) { AddToCartSubmitLambda(parkingPrerequisite, parking, null, true, parkingFragment).invoke() }
                }
            }
        } else {
            val parking = this.holder.item as Parking?
            if (parking != null) {
                val parkingFragment = this.holder.callback.fragment
                val parkingPrerequisite = parkingFragment.viewModel
                // The cart check is launched and not awaited, so the web page can open before it
                // finishes.
                parkingPrerequisite.viewModelScope.launch { CartCheckDispatchLambda(parkingPrerequisite, parking).invoke() }
                val callbackContext = parkingFragment.context
                // Navigation needs a Context, so nothing opens while the fragment has no context.
                if (callbackContext != null) {
                    val parkingWebUrl = parking.parkingDetailWebUrl
                    if (parkingWebUrl != null) {
                        NavigationUtils2.navigate(ActionRequest(parkingWebUrl, parking.productName), callbackContext)
                    }
                }
            }
        }
    }
}
