package app.cache.mapping

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import com.google.android.material.button.MaterialButton
import java.time.OffsetDateTime
import java.util.WeakHashMap

/** Button states and the date labels of the screens. */
object ButtonStyler {

    private val themeTints = WeakHashMap<MaterialButton, ColorStateList?>()

    /**
     * A loading button is disabled and, when [progressColor] is given, tinted with it; otherwise it is enabled and
     * its tint comes back from the theme.
     */
    fun setButtonState(button: MaterialButton, isLoading: Boolean, progressColor: Int? = null) {
        button.isEnabled = !isLoading
        if (!themeTints.containsKey(button)) themeTints[button] = button.backgroundTintList
        button.backgroundTintList = if (isLoading && progressColor != null) ColorStateList.valueOf(progressColor) else themeTints[button]
    }

    /** [setButtonState] under the name that the contact form's handler calls. */
    fun applyState(button: MaterialButton, isLoading: Boolean, progressColor: Int? = null) = setButtonState(button, isLoading, progressColor)

    /** [setButtonState] under the name that the Accor conversion's observer calls. */
    fun style(button: MaterialButton, buttonVisible: Boolean, color: Int?) = setButtonState(button, buttonVisible, color)

    /** A choice made: the button shows it checked. */
    fun applySelectedStyle(button: MaterialButton) {
        button.isChecked = true
    }

    /** No choice yet: the button shows unchecked. */
    fun applyDefaultStyle(button: MaterialButton) {
        button.isChecked = false
    }

    /** The day in the device's language, such as "Thu, Dec 17"; with [withTime] the time follows. */
    fun formatDate(date: OffsetDateTime, context: Context, withTime: Boolean = false): String {
        var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL
        if (withTime) flags = flags or DateUtils.FORMAT_SHOW_TIME
        return DateUtils.formatDateTime(context, date.toInstant().toEpochMilli(), flags)
    }

    /** The time of day, such as "10:35"; with [withDay] the short day comes first. */
    fun formatTime(date: OffsetDateTime, context: Context, withDay: Boolean = false): String? {
        var flags = DateUtils.FORMAT_SHOW_TIME
        if (withDay) flags = flags or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY
        return DateUtils.formatDateTime(context, date.toInstant().toEpochMilli(), flags)
    }

    /** [formatTime] under the name that the roadmap rows call. */
    fun formatDayLabel(date: OffsetDateTime, context: Context, withDay: Boolean = false): String? = formatTime(date, context, withDay)

    /** The day without the year, such as "Dec 17". */
    fun formatShortDate(date: OffsetDateTime, context: Context): String =
        DateUtils.formatDateTime(context, date.toInstant().toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)

    /** How long ago the day was, such as "2 days ago", for the points history rows. */
    fun formatDetail(date: OffsetDateTime, context: Context): String =
        DateUtils.getRelativeTimeSpanString(date.toInstant().toEpochMilli(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()

    /** The day of a refresh, such as "Thu, Dec 17". */
    fun formatRefreshDay(date: java.util.Date, context: Context): String =
        DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL)

    /** The time of a refresh, such as "10:35". */
    fun formatRefreshTime(date: java.util.Date, context: Context): String =
        DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_TIME)
}
