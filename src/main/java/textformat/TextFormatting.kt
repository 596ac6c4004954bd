package textformat

import android.content.Context

/** app.cache.mapping's capitalizeFirstLetter, under the object that the airline search names. */
object TextFormatting {
    fun capitalizeFirstLetter(context: Context, text: String): String = app.cache.mapping.capitalizeFirstLetter(context, text)
}
