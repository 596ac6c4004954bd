package app.assets

import android.content.Context
import app.logging.AppLogger

/** The text of the asset at [path], or null when it can't be read. */
fun Context.readAsset(path: String): String? = try {
    assets.open(path).bufferedReader().use { it.readText() }
} catch (e: Exception) {
    AppLogger.d(e)
    null
}
