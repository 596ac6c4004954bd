/*
 * An abstract base whose subclasses supply lookups that take and return reflection types, plus
 * reset and applyTransform, while it also serves as a ViewOffsetProvider reporting a sheet view's
 * current horizontal translation. Each instance holds an integer state set by its constructors,
 * and that state decides whether toString prints getValue() or the default object text. The
 * companion adds helpers for unsynchronised and SynchronizedLazy delegates, a property that swaps
 * an empty SetBuilder for SetBuilder.Empty, an indent-trimming routine and an appender that writes
 * one element to a StringBuilder.
 */
package app.util

import app.lazy2.SynchronizedLazy
import app.shared.ParkingResultsCallback
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.collections.builders.SetBuilder

abstract class ViewAdapter : ViewOffsetProvider {

    /**
     * In the shown code only the value 4 changes behaviour, making toString print getValue().
     */
    var state: Int

    constructor() : this(0, 0)

    constructor(state: Int, ignored: Int) {
        this.state = state
    }

    /**
     * The argument is ignored; this constructor always starts at state 5, while the no-argument
     * one starts at 0.
     */
    constructor(source: Any?) : this(5, 0)

    constructor(state: Int) {
        this.state = state
    }

    abstract fun findConstructor(json: Class<*>): Constructor<*>

    abstract fun getValue(): Any

    abstract fun isReflectable(javaLangClass: Class<*>): Boolean

    abstract fun getNames(json: Class<*>): Array<String>

    abstract fun findMethod(propertyClz: Class<*>, propertyName: Field): Method

    final override fun getTranslationX(container: ViewGroup, sheetView: View): Float {
        return sheetView.translationX
    }

    abstract fun reset()

    abstract fun applyTransform(startX: Float, extraScale: Float, listener: ParkingResultsCallback)

    final override fun toString(): String {
        return when (state) {
            4 -> getValue().toString()
            else -> super.toString()
        }
    }

    companion object {

        /**
         * NONE skips locking, so the delegate is only correct when it is created and read on a
         * single thread.
         */
        inline fun<T>  createLazy(noinline initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
        inline fun <T> createLazyWith(noinline initializer: () -> T): SynchronizedLazy<T> = SynchronizedLazy(initializer)

        val SetBuilder<*>.orEmptySet: SetBuilder<*>
            get() {
                val backing = this.backing
                backing.build()
                // Returns the receiver when the built set holds at least one element, otherwise
                // the shared SetBuilder.Empty.
                return if (backing.size > 0) this else SetBuilder.Empty
            }

        // Removes the common minimal indent of all non-blank lines and drops a blank first and last line
        fun trimIndent(str: String): String {
            val lines: List<String> = str.lines()

            // Find the minimum prefix length
            val prefixLengths = ArrayList<Int>()
            for (line in lines) {
                if (line.isBlank()) continue

                // Example: lines "  a" and "    b" give prefixes 2 and 4, so 2 characters are
                // removed from each, leaving "a" and "  b".
                val index = line.indexOfFirst { !Character.isWhitespace(it) && !Character.isSpaceChar(it) }
                prefixLengths.add(if (index == -1) line.length else index)
            }
            // With no non-blank lines the prefix is 0, so lines keep their text and only a blank
            // first or last line is dropped.
            val prefixLength = prefixLengths.minOrNull() ?: 0

            val lastIndex = lines.lastIndex
            val unindentedLines: List<String> = lines.mapIndexedNotNull { index, line ->
                if ((index == 0 || index == lastIndex) && line.isBlank()) {
                    null
                } else {
                    if (prefixLength < 0) {
                        throw IllegalArgumentException("Requested character count $prefixLength is less than zero.")
                    }
                    // Interior blank lines shorter than the prefix are cut to empty instead of
                    // throwing.
                    line.substring(minOf(prefixLength, line.length))
                }
            }

            val builder = StringBuilder(str.length)
            // A limit of -1 joins every line, so the "..." truncation marker never appears.
            unindentedLines.joinTo(builder, "\n", "", "", -1, "...", null)
            return builder.toString()
        }

        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence?)?) {
            when {
                transform != null -> builder.append(transform(element))
                // A null element is written as the text null.
                element == null -> builder.append(null as CharSequence?)
                element is CharSequence -> builder.append(element)
                // A Char is appended as the character itself, not as its numeric code.
                element is Char -> builder.append(element)
                else -> builder.append(element.toString())
            }
        }
    }
}
