package app.view

import android.view.View
import android.view.ViewGroup

/**
 * Iterator implementation for navigating through direct children of a ViewGroup.
 * Supports both forward iteration and removal of views from the parent group.
 *
 * @property group The parent ViewGroup whose children are being iterated.
 */
class ViewChildIterator(private val group: ViewGroup) : MutableIterator<View> {
    /**
     * This is the index of the next child to return. remove steps it back, so the child that
     * shifts into the removed slot is returned by the following next call.
     */
    private var position = 0

    /**
     * Checks if there are more children to iterate over.
     *
     * @return True if there are unvisited children, false otherwise.
     */
    override fun hasNext() = position < group.childCount

    /**
     * Returns the next child view in the iteration.
     *
     * @return The next child view.
     * @throws IndexOutOfBoundsException if no more children exist.
     */
    override fun next() = position.let {
        // it keeps the old index. position is advanced before getChildAt, so it has already moved
        // even when the exception is thrown.
        position++
        group.getChildAt(it) ?: throw IndexOutOfBoundsException()
    }

    /**
     * Removes the last child view returned by next() from the parent group.
     */
    override fun remove() = group.removeViewAt(--position)
}
