/*
 * Passes the date confirmed in the date picker, a nullable millisecond value, to the callback
 * unchanged, whatever the type.
 */
package app.main.list

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingDateWidget

class DatePickerSelectionAdapter(
    private val type: Int,
    private val callback: (Long?) -> Unit
) : MaterialPickerOnPositiveButtonClickListener<Long> {

    /**
     * Both branches of the type switch behave the same, and a null selection is forwarded as null.
     */
    override fun onPositiveButtonClick(l: Long?) {
        when (type) {
            0 -> {
                val style = ParkingDateWidget.STYLE_DEFAULT
                callback(l)
            }
            else -> {
                val style = ParkingDateWidget.STYLE_DEFAULT
                callback(l)
            }
        }
    }

}
