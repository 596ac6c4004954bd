/*
 * Applies an hour picked on the time wheel to the entry or exit time of the current parking
 * search, keeping the minute, and passes it to the view model.
 */
package app.main.list

import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingDateWidget
import app.parking.ParkingSearchModel
import ui.widget.TimeWheelPickerDialog

class ParkingTimePickerCallback(
    private val widget: ParkingDateWidget
) {

    fun onTimeSet(timePicker: TimeWheelPickerDialog, newTime: Int) {
        val triggeredBy = widget.listener ?: return
        // The cast throws ClassCastException if the widget's listener is not a SearchDateListener.
        // Index 0 selects the entry time and any other index selects the exit time.
        val searchListener = triggeredBy as SearchDateListener
        searchListener.fragment.also {
            val viewModel = it.viewModel
            val data = viewModel.bookingStateLiveData.value

            when (searchListener.index) {
                0 -> {
                    // A null state returns early, while a non-null state of another type throws.
                    // For example, entry 09:45 with hour 14 sends 14:45 to updateStartTime.
                    val parkingSearchModel = data as ParkingSearchModel? ?: return@also
                    val selectedEntryDate = parkingSearchModel.entryDate
                        .withHour(newTime)
                        .withMinute(parkingSearchModel.entryDate.minute)


                    viewModel.updateStartTime(selectedEntryDate, data)
                }
                else -> {
                    val parkingSearchModel = data as ParkingSearchModel? ?: return@also
                    val selectedExitDate = parkingSearchModel.exitDate
                        .withHour(newTime)
                        .withMinute(parkingSearchModel.exitDate.minute)

                    viewModel.updateEndTime(selectedExitDate, data)

                }
            }
        }
    }

}
