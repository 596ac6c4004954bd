/*
 * Holds one calendar event as a Long time span, nullable texts, an optional mail list and a busy
 * flag; the shorter constructor supplies the defaults.
 */
package calendar

data class CalendarEvent(
        val beginTime: Long,
        val endTime: Long,
        val allDay: Boolean,
        val title: String?,
        val description: String?,
        val location: String?,
        val mails: List<String>?,
        val busyStatus: Boolean
) {
    // Timed event with no attendees, shown as busy
    constructor(beginTime: Long, endTime: Long, title: String?, description: String?, location: String?) :
            this(beginTime, endTime, false, title, description, location, null, true)
}
