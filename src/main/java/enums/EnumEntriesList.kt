/*
 * Exposes an enum's constant array as a read-only list, answering membership and index lookups
 * from each constant's ordinal rather than by scanning the array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

// A list for each enum backed by the corresponding enum constants array
class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(),
        EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // An ordinal past the array's end gives null, so a constant from another, longer enum
        // returns false instead of throwing.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): E {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)
}
