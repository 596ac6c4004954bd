package app.cache

import text.containsSeparator
import text.substringAfterLastSeparator
import text.substringBeforeLastSeparator
import app.util2.ZipExtractor
import android.content.Context
import java.io.File

class MapDataDirectoryProvider(
    val context: Context,
    val cipherKeyProvider: ZipExtractor
) {
    fun getDirectory(): File {
        val separator = File.separator
        // A path containing the separator is split at its last one: "skyview/assets" is the getDir
        // name and "map_data" the child directory.
        return if ("skyview/assets/map_data".containsSeparator(separator, false)) {
            File(
                context.getDir(
                    "skyview/assets/map_data".substringBeforeLastSeparator(
                        separator
                    ), Context.MODE_PRIVATE
                ),
                "skyview/assets/map_data".substringAfterLastSeparator(separator)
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
