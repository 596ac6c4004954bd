package formatting

import android.content.Context

/** The text with its first letter in upper case, by the rules of the device's language. */
fun capitalizeFirstLetter(context: Context, text: String): String =
    text.replaceFirstChar { it.titlecase(context.resources.configuration.locales[0]) }
