package formatting

import android.content.Context

/** app.cache.mapping's capitalizeFirstLetter, under the package that the flight rows import it from. */
fun capitalizeFirstLetter(context: Context, text: String): String = app.cache.mapping.capitalizeFirstLetter(context, text)
