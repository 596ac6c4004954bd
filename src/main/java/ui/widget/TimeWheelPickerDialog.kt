/*
 * Builds the dialog from its settings when it is created. onCreateDialog reads only initialTime,
 * hourSelectionOnly, is24HourMode, minTime, maxTime and callback; the other vars are only stored.
 */
package ui.widget

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.main.list.ParkingTimePickerCallback

/** A time of day picked in [TimeWheelPickerDialog]. */
data class TimeValue(val hour: Int, val minute: Int, val second: Int) : Comparable<TimeValue> {
    /**
     * Orders by hour, then minute, then second, so 9:30:00 sorts before 10:00:00.
     */
    override fun compareTo(other: TimeValue): Int = compareValuesBy(this, other, TimeValue::hour, TimeValue::minute, TimeValue::second)
}

/** The look of the picker. */
enum class PickerVersion { VERSION_1, VERSION_2 }

/**
 * Time picker dialog: shows [initialTime] and hands the chosen hour to [callback], kept within
 * [minTime]..[maxTime].
 */
class TimeWheelPickerDialog : DialogFragment() {
    /**
     * Read at each pick; when it is null the picked time is dropped.
     */
    var callback: ParkingTimePickerCallback? = null
    var initialTime: TimeValue? = null
    var is24HourMode = true
    var inKeyboardMode = false
    var title: String = ""
    var themeDark = false
    var themeDarkChanged = false
    var accentColor = -1
    var vibrate = true
    var dismissOnPause = false
    var enableSeconds = false
    var enableMinutes = true
    var hourSelectionOnly = false
    var okResId = 0
    var cancelResId = 0
    var version = PickerVersion.VERSION_2
    var minTime: TimeValue? = null
    var maxTime: TimeValue? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no initial time the dialog opens at midnight.
        val time = initialTime ?: TimeValue(0, 0, 0)
        // The picked minute is discarded and only the hour reaches the callback. In hour-only mode
        // the dialog starts at minute 0.
        return TimePickerDialog(requireContext(), { _, hour, _ ->
            val low = minTime?.hour ?: 0
            val high = maxTime?.hour ?: 23
            callback?.onTimeSet(this, hour.coerceIn(low, high))
        }, time.hour, if (hourSelectionOnly) 0 else time.minute, is24HourMode)
    }
}
