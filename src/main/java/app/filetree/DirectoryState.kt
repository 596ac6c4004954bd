/*
 * Per-directory cursor that hands the walker one file per call.
 */
package app.filetree

import java.io.File

abstract class DirectoryState(val root: File) {
    abstract fun nextFile(): File?
}
