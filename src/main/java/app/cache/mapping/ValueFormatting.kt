package app.cache.mapping

import android.content.Context
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the medium style of the device's locale, as "12 Jan 2024". */
fun OffsetDateTime.formatDate(context: Context): String =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(context.resources.configuration.locales[0]))
