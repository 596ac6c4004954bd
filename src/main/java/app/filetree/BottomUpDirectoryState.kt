/*
 * Yields one directory's entries for post-order walks: its children first, then the directory
 * itself, then onLeave fires and null signals the end.
 */
package app.filetree

import java.io.File

class BottomUpDirectoryState(private val walker: FileTreeIterator, rootDir: File) :
    BaseDirectoryState(rootDir) {

    private var rootVisited: Boolean = false
    private var fileList: Array<File>? = null
    private var index = 0
    private var failed = false

    override fun nextFile(): File? {
        val rootDir = root
        if (!failed && fileList == null) {
            // A false onEnter ends this directory at once: nothing is returned and onLeave is not
            // called.
            walker.walk.onEnter?.let { if (!it(rootDir)) return null }
            fileList = rootDir.listFiles()
            if (fileList == null) {
                walker.walk.onFail?.invoke(rootDir, AccessDeniedException(rootDir))
                // Keeps a failed listing from being retried, and the directory itself is still
                // returned next.
                failed = true
            }
        }
        fileList?.let { files ->
            if (index < files.size) {
                return files[index++]
            }
        }
        // children are returned before the directory itself
        if (!rootVisited) {
            rootVisited = true
            return rootDir
        }
        walker.walk.onLeave?.invoke(rootDir)
        return null
    }

}
