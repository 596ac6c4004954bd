/*
 * Opens a picker when the parking date widget is tapped. Type 0 shows a Material date picker and
 * any other type shows an hour wheel picker. Both are bounded by the widget's min and max
 * date-times, and the tap does nothing when the selected time, either bound or the fragment
 * manager is missing. A confirmed date goes through DatePickerSelectionAdapter to
 * ParkingDateSelectedCallback. A picked hour goes to ParkingTimePickerCallback, which updates the
 * search state.
 */
package app.main.list

import android.view.View
import app.util2.DateTimeUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingDateWidget
import ui.widget.PickerVersion
import ui.widget.TimeValue
import ui.widget.TimeWheelPickerDialog

class ParkingDateClickListener(
    private val widget: ParkingDateWidget,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val style = ParkingDateWidget.STYLE_DEFAULT
                // Init data
                val minDateTime = widget.minDateTime
                val maxDateTime = widget.maxDateTime
                val selectedDateTime = widget.selectedDateTime
                    ?: return

                // The picker needs both bounds, so a tap without them is ignored.
                if (minDateTime == null || maxDateTime == null)
                    return

                // Open dialog
                val fragmentManager = widget.weakReference?.get()
                    ?: return
                // Init data
                val minZonedDateTime = DateTimeUtils.startOfDay(minDateTime)
                // Each bound is cut to the start of its day before conversion, so the picker works
                // with whole days rather than times.
                val minMillis = DateTimeUtils.toEpochMillis(minZonedDateTime)

                val maxZonedDateTime = DateTimeUtils.startOfDay(maxDateTime)
                val maxMillis = DateTimeUtils.toEpochMillis(maxZonedDateTime)

                // Create the constraints...
                val validators = arrayListOf(DateValidatorPointForward.from(minMillis), DateValidatorPointBackward.before(maxMillis))

                // Create the dialog date picker
                val datePickerBuilder = MaterialDatePicker.Builder.datePicker()

                // The initial selection is cut to the start of the day in the same way, so it
                // lines up with the bounded days.
                val selectedZonedDateTime = DateTimeUtils.startOfDay(selectedDateTime)
                val selectedMillis = DateTimeUtils.toEpochMillis(selectedZonedDateTime)
                datePickerBuilder.setSelection(selectedMillis)

                val constraintsBuilder = CalendarConstraints.Builder()
                // The start and end limit the months the calendar can show. The composite
                // validator separately decides which days can be selected.
                constraintsBuilder.setStart(minMillis)
                constraintsBuilder.setEnd(maxMillis)
                // allOf lets a day be selected only when every validator in the list accepts it.
                val dateValidatorsComposite = CompositeDateValidator.allOf(
                    validators
                )
                constraintsBuilder.setValidator(dateValidatorsComposite)
                datePickerBuilder.setCalendarConstraints(constraintsBuilder.build())
                datePickerBuilder.setTheme(2131886095)

                val datePickerDialog = datePickerBuilder.build()

                // The confirmed value is delivered through the adapter, which forwards it
                // unchanged to ParkingDateSelectedCallback.
                datePickerDialog.addOnPositiveButtonClickListener(DatePickerSelectionAdapter(this.type, ParkingDateSelectedCallback(widget, 0)))
                // The dialog's toString() is used as the fragment tag.
                datePickerDialog.show(fragmentManager, datePickerDialog.toString())

            }
            else -> {
                val style = ParkingDateWidget.STYLE_DEFAULT
                // Init data
                val minDateTime = widget.minDateTime
                val maxDateTime = widget.maxDateTime
                val selectedDateTime = widget.selectedDateTime
                    ?: return

                if (minDateTime == null || maxDateTime == null)
                    return

                // Open dialog
                val fragmentManager = widget.weakReference?.get()
                    ?: return

                // Compute the selectable hour range
                val startHour =
                    if (selectedDateTime.year <= minDateTime.year && selectedDateTime.dayOfYear <= minDateTime.dayOfYear)
                        // The selected day is compared with the min day by year and day of year.
                        // On or before the min day, hours start at the min hour; for example, min
                        // 14:30 on the selected day gives 14. Otherwise they start at 0.
                        minDateTime.hour
                    else
                        0

                // On or after the max day, hours end at the max hour; for example, max 18:15 on
                // the selected day gives 18. Otherwise they end at 23.
                val endHour =
                    if (selectedDateTime.year >= maxDateTime.year && selectedDateTime.dayOfYear >= maxDateTime.dayOfYear)
                        maxDateTime.hour
                    else
                        23

                // Configure dialog
                val tpd = TimeWheelPickerDialog()
                // The callback stays empty while the dialog is set up and is assigned only after
                // the range is fixed.
                tpd.callback = null
                // The wheel opens at the selected hour and minute, with seconds at 0.
                tpd.initialTime = TimeValue(selectedDateTime.hour, selectedDateTime.minute, 0)
                tpd.is24HourMode = true
                tpd.inKeyboardMode = false
                tpd.title = ""
                tpd.themeDark = false
                tpd.themeDarkChanged = false
                tpd.accentColor = -1
                tpd.vibrate = true
                tpd.dismissOnPause = false
                tpd.enableSeconds = false
                tpd.enableMinutes = true
                tpd.hourSelectionOnly = false
                tpd.okResId = 2114650162
                tpd.cancelResId = 2114650146
                tpd.version = PickerVersion.VERSION_2

                // Restrict the selectable range
                val minTime = TimeValue(
                    startHour,
                    if (selectedDateTime.year <= minDateTime.year && selectedDateTime.dayOfYear <= minDateTime.dayOfYear) minDateTime.minute else 0,
                    0
                )
                // The min is checked against any max already on the dialog before it is assigned.
                // A min later than that max throws IllegalArgumentException.
                val currentMaxTime = tpd.maxTime
                if (currentMaxTime != null && minTime.compareTo(currentMaxTime) > 0) {
                    throw IllegalArgumentException("Minimum time must be smaller than the maximum time")
                }
                tpd.minTime = minTime

                val maxTime = TimeValue(endHour, maxDateTime.minute, 0)
                // The max is checked against the min just set, so min 14:30 with max 14:15 throws.
                val currentMinTime = tpd.minTime
                if (currentMinTime != null && maxTime.compareTo(currentMinTime) < 0) {
                    throw IllegalArgumentException("Maximum time must be greater than the minimum time")
                }
                tpd.maxTime = maxTime

                // These values replace the earlier ones, so the dialog shows without vibration and
                // lets the user pick hours only.
                tpd.vibrate = false
                tpd.enableSeconds = false
                tpd.enableMinutes = false
                tpd.hourSelectionOnly = true

                // The picked hour reaches ParkingTimePickerCallback.onTimeSet.
                tpd.callback = ParkingTimePickerCallback(widget)

                // Show dialog
                tpd.show(fragmentManager, "TimePickerDialog")

            }
        }
    }

}
