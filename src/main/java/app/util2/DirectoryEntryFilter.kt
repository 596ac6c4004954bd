/*
 * Predicate that is true only for zip entries marked as directories.
 */
package app.util2

import java.util.zip.ZipEntry

internal object DirectoryEntryFilter : (ZipEntry) -> Boolean {
    override fun invoke(entry: ZipEntry) = entry.isDirectory
}
