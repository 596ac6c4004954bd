package app.cache

import android.content.Context
import java.io.File

class MapDataDirectoryProvider(
    val context: Context,
) {
    val directory: File get() {
        val separator = File.separator
        // A path containing the separator is split at its first one: "skyview" is the getDir
        // name and "assets/map_data" the child directory.
        return if ("skyview/assets/map_data".contains(separator, false)) {
            File(
                context.getDir(
                    "skyview/assets/map_data".substringBefore(
                        separator
                    ), Context.MODE_PRIVATE
                ),
                "skyview/assets/map_data".substringAfter(separator)
            ).apply {
                mkdirs() // crée la hiérarchie si besoin
            }
        } else {
            // getDir creates the directory if needed, so no mkdirs here.
            context.getDir(
                "skyview/assets/map_data",
                Context.MODE_PRIVATE
            )
        }
    }
}
