/*
 * Gathers java.time helpers for OffsetDateTime: ISO-8601 offset text in both directions, epoch
 * milliseconds in both directions, and calendar-day checks.
 */
package app.util2

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object DateTimeUtils {

    val ISO_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    fun OffsetDateTime.isToday(): Boolean {
        val now = OffsetDateTime.now()
        // Compares the receiver's own date fields with today's in the system default offset. The
        // receiver is not converted to that offset first.
        return year == now.year && month == now.month && dayOfMonth == now.dayOfMonth
    }

    /**
     * Keeps the date and offset and zeroes only the time fields.
     */
    fun startOfDay(time: OffsetDateTime): OffsetDateTime = time
        .withHour(0)
        .withMinute(0)
        .withSecond(0)
        .withNano(0)

    fun OffsetDateTime.toIsoString(): String = format(ISO_FORMATTER)

    @JvmName("isoStringOf") fun toIsoString(time: OffsetDateTime): String = time.toIsoString()

    @JvmName("epochMillisOf") fun toEpochMillis(time: OffsetDateTime): Long = time.toEpochMillis()

    /**
     * Adding the offset gives the local wall-clock time read as UTC. At +02:00 the result is
     * 7,200,000 ms above the instant's epoch millis. Nanoseconds are dropped, so the value is
     * always a multiple of 1000.
     */
    fun OffsetDateTime.toEpochMillis(): Long =
        (toEpochSecond() + offset.totalSeconds) * 1000L

    /**
     * Treats the input as a real instant and applies the offset only to the resulting fields.
     */
    fun fromEpochMillis(epochMillis: Long, offset: ZoneOffset): OffsetDateTime =
        OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), offset)

    fun parseIsoDateTime(text: String): OffsetDateTime =
        ISO_FORMATTER.parse(text, OffsetDateTime::from)

    /**
     * Follows the Europe/Paris zone rules, so the offset changes with that zone's daylight-saving
     * time.
     */
    fun fromEpochMillisParis(epochMillis: Long): OffsetDateTime =
        OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.of("Europe/Paris"))
}
