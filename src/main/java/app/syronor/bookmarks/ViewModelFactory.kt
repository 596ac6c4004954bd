/*
 * Builds one of two terminal view models, chosen by variant. Both take the same five dependencies
 * in the same order.
 */
package app.syronor.bookmarks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.indoor.poi.GetNearestTerminalUseCase
import app.indoor.poi.GetPoiTerminalsUseCase
import app.location.GetLocationUseCase
import app.location.LocationSettingsHelper
import app.mapper.PermissionRequester

class ViewModelFactory(
    val getPoiTerminalsUseCase: GetPoiTerminalsUseCase,
    val locationSettingsHelper: LocationSettingsHelper,
    val getLocationUseCase: GetLocationUseCase,
    val getNearestTerminalUseCase: GetNearestTerminalUseCase,
    val permissionRequester: PermissionRequester,
    val variant: Int
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted, and the cast to T is unchecked, so the caller must request
     * the class that matches variant.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (variant) {
            // Variant 0 gives TerminalsViewModel; every other value, negative ones included, gives
            // PoiTerminalsViewModel.
            0 -> {
                TerminalsViewModel(getPoiTerminalsUseCase, locationSettingsHelper, getLocationUseCase, getNearestTerminalUseCase, permissionRequester) as T
            }
            else -> {
                PoiTerminalsViewModel(getPoiTerminalsUseCase, locationSettingsHelper, getLocationUseCase, getNearestTerminalUseCase, permissionRequester) as T
            }
        }
    }
}
