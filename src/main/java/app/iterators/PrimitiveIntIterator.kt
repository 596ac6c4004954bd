/*
 * Yields int keys from an indexed collection, or from an always-empty int array for the
 * no-argument form. One index advances on each read.
 */
package app.iterators

import java.util.NoSuchElementException

/**
 * Int iterator over an [IndexedCollection] (kind 0) or an [IntArray] (kind 1).
 */
internal class PrimitiveIntIterator private constructor(
    private val kind: Int,
    private val source: Cloneable?
) : IntIterator() {

    private var index: Int = 0

    constructor(source: IndexedCollection) : this(0, source)
    constructor() : this(1, IntArray(0))

    override fun nextInt(): Int = when (kind) {
            // Returns the key at the position, not the value.
            0 -> (source as IndexedCollection).keyAt(index++)
            else -> try {
                (source as IntArray)[index++]
            }
            catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the post-increment that ran before the failed access, so the index stays
                // at the array length.
                index--
                throw NoSuchElementException(e.message)
            }
        }

    override fun hasNext() = when (this.kind) {
        0 -> this.index < (this.source as IndexedCollection).size()
        else -> this.index < (this.source as IntArray).size
    }
}
