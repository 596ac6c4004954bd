package mapping

import android.content.Context

/** The drawable of the app named by this string (e.g. a country flag), or null when there is none. */
fun String.getDrawableResourceId(context: Context): Int? =
    context.resources.getIdentifier(this, "drawable", context.packageName).takeIf { it != 0 }
