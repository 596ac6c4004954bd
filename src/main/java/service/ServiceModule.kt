package service

import android.content.Context

/** Reads the app's bundled asset files (kind 17: the phone countries list). */
class ServiceModule(val kind: Int) {
    /** The text of the asset [path], or null when it is missing or unreadable. */
    fun readAssetFile(context: Context, path: String): String? =
        try {
            context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }
}
