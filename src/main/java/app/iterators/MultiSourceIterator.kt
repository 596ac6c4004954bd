/*
 * Walks one array or indexed container position by position, and the kind code decides on every
 * call how the source is sized and read. Byte, int, long and short elements are returned boxed as
 * their unsigned counterparts, so a byte of -1 comes back as 255u. A single index counter is
 * shared by all kinds.
 */
package app.iterators

import java.util.NoSuchElementException
import app.util.HashUtil

/**
 * Iterator whose [kind] selects the source type: 0 [IndexedCollection], 1 bytes, 2 ints,
 * 3 longs, 4 shorts (unsigned values), 5 [AbstractList], otherwise an object array.
 */
internal class MultiSourceIterator(private val source: Any?, private val kind: Int) : Iterator<Any?> {
    constructor(hashUtil: HashUtil) : this(null, 4)
    constructor(value: Any) : this(null, 3)
    constructor(i: Int) : this(null, 2)
    constructor() : this(null, 1)
    /**
     * Kind 6 has no branch of its own and is handled by the object-array else case.
     */
    constructor(source: Array<Any>) : this(source, 6)

    private var index: Int = 0

    override fun hasNext() = when (this.kind) {
        0 -> index < (this.source as IndexedCollection).size()
        1 -> index < (this.source as ByteArray).size
        2 -> index < (this.source as IntArray).size
        3 -> index < (this.source as LongArray).size
        4 -> index < (this.source as ShortArray).size
        5 -> index < (this.source as AbstractList<*>).size
        else -> index < (this.source as Array<*>).size
    }

    override fun next(): Any? = when (this.kind) {
        // This branch has no bounds check of its own, so out-of-range reads are left to the
        // collection's valueAt.
        0 -> (this.source as IndexedCollection).valueAt(index++)
        1 -> {
            // The bounds check runs before the index moves, so a failed call leaves the position
            // unchanged, and the int, long and short branches repeat this pattern.
            val t = index
            if (t >= (this.source as ByteArray).size) {
                throw NoSuchElementException(index.toString())
            }
            index = t + 1
            (this.source as ByteArray).get(index = t).toUByte()
        }
        2 -> {
            val t = index
            if (t >= (this.source as IntArray).size) {
                throw NoSuchElementException(index.toString())
            }
            index = t + 1
            (this.source as IntArray).get(index = t).toUInt()
        }
        3 -> {
            val t = index
            if (t >= (this.source as LongArray).size) {
                throw NoSuchElementException(index.toString())
            }
            index = t + 1
            (this.source as LongArray).get(index = t).toULong()
        }
        4 -> {
            val t = index
            if (t >= (this.source as ShortArray).size) {
                throw NoSuchElementException(index.toString())
            }
            index = t + 1
            (this.source as ShortArray).get(index = t).toUShort()
        }
        // Uses hasNext as the bounds check, then reads and advances in one step.
        5 ->
            if (!this.hasNext()) {
                throw NoSuchElementException()
            }
            else {
                (this.source as AbstractList<*>).get(index = index++)
            }
        else -> try {
            (this.source as Array<*>).get(index = index++)
        }
        catch (e: ArrayIndexOutOfBoundsException) {
            // The post-increment already ran before the access failed, so stepping back keeps the
            // index at the array length.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
