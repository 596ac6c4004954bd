/*
 * Lazily walks a file tree as a Kotlin iterator, keeping a stack with one state per open
 * directory. Each step asks the top state for a file: null pops that state, a subdirectory below
 * the depth limit gets a new state pushed, and anything else is emitted.
 */
package app.filetree

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileTreeWalk
import kotlin.io.FileWalkDirection

class FileTreeIterator(val walk: FileTreeWalk) :
    AbstractIterator<File>() {

    private val stack = ArrayDeque<DirectoryState>()

    init {
        if (walk.start.isDirectory)
            stack.push(directoryState(walk.start))
        else if (walk.start.isFile)
            stack.push(SingleFileState(walk.start))
        else
            done()
    }

    fun directoryState(root: File): BaseDirectoryState {
        return when (walk.direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(this, root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(this, root)
        }
    }

    override fun computeNext() {
        while (true) {
            val currentTopState = stack.peek() ?: break
            val file = currentTopState.nextFile()
            if (file == null) {
                stack.pop()
            } else {
                // Emitting a state's own root keeps it from being pushed again forever. With
                // maxDepth 1 the stack holds only one state, so subdirectories are emitted but
                // never entered.
                if (file == currentTopState.root || !file.isDirectory || stack.size >= walk.maxDepth) {
                    setNext(file)
                    return
                } else {
                    stack.push(directoryState(file))
                }
            }
        }
        done()
    }
}
