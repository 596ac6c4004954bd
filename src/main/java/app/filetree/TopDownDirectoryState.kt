/*
 * Yields one directory's entries for pre-order walks: the directory itself first, then its
 * children from a single listing, then onLeave fires and null ends it.
 */
package app.filetree

import java.io.File

class TopDownDirectoryState(walker: FileTreeIterator, rootDir: File) :
    BaseDirectoryState(rootDir) {

    private val walker: FileTreeIterator = walker
    private var rootVisited: Boolean = false
    private var fileList: Array<File>? = null
    private var index = 0

    override fun nextFile(): File? {
        val rootDir = root
        // the directory itself is returned before its children
        if (!rootVisited) {
            // A false onEnter skips the directory entirely, without returning it or calling
            // onLeave.
            walker.walk.onEnter?.let { if (!it(rootDir)) return null }
            rootVisited = true
            return rootDir
        }
        fileList?.let { files ->
            if (index >= files.size) {
                walker.walk.onLeave?.invoke(rootDir)
                return null
            }
        }
        fileList ?: run {
            fileList = rootDir.listFiles()
            // The empty let means onFail runs only when listFiles returned null.
            fileList?.let {
            } ?: run {
                walker.walk.onFail?.invoke(rootDir, AccessDeniedException(rootDir))
            }
            // An unreadable or empty directory ends right after being returned, and onLeave still
            // fires.
            if (fileList == null || fileList?.isEmpty() == true) {
                walker.walk.onLeave?.invoke(rootDir)
                return null
            }
        }
        return fileList?.get(index++)
    }

}
