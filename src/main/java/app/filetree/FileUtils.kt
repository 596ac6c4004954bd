package app.filetree

import java.io.File

/** Deletes a directory of the indoor map package with everything under it. */
object FileUtils {
    fun deleteRecursively(directory: File): Boolean = directory.deleteRecursively()
}

/** Empties this directory: everything under it goes, the directory stays. */
fun File.clear() {
    listFiles()?.forEach { it.deleteRecursively() }
}
