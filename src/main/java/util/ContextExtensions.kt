package util

import android.content.Context

/** app.cache.mapping's capitalizeFirstLetter, under the package that the parking date widget imports it from. */
fun Context.capitalizeFirstLetter(text: String): String = app.cache.mapping.capitalizeFirstLetter(this, text)

/** app.cache.mapping's dpToPx, under the package that the points conversion screens import it from. */
fun Context.dpToPx(dp: Int): Int = app.cache.mapping.dpToPx(this, dp)
