package app.booking.orders

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.coroutines.createAccumulator
import app.events.BannerInitEvent
import app.permission.PermissionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads the banner once (only while none is set and the check does not pass),
// then signals that the banner was initialised.
fun initBannerCoroutine(context: Context, viewModel: BookingViewModel) {
    viewModel.viewModelScope.launch(createAccumulator()) {
        // When the check passes, nothing is loaded and orderLiveData stays untouched.
        if (PermissionChecker.checkPermission(context).isGranted) return@launch

        // A banner already stored is kept. The fetch only runs while the value is null.
        if (viewModel.orderLiveData.value == null) {
            withContext(Dispatchers.IO) {
                val banner = viewModel.getMisterFlyBannerUseCase.get().resolveUrl(context)
                // LiveData.value may only be set on the main thread, hence the switch back.
                withContext(Dispatchers.Main) {
                    viewModel.orderLiveData.value = banner
                }
            }
        }
    }
    // Runs right after launch without waiting for the load, so this event is sent even when the
    // coroutine returns early.
    viewModel.eventLiveData.value = BannerInitEvent()
}
