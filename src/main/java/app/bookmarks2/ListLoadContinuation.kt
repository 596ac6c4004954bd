// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookmarks2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * A frame that records the outcome it is resumed with and re-enters owner.loadBookmarkItems; the
 * other fields only keep values across a suspension and are not read here.
 */
class ListLoadContinuation(
    val owner: PoiBookmarkRepository,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var owner1: Any? = null
    var list: List<*>? = null
    var result: Any? = null
    var flag: Boolean = false
    var timestamp: Long = 0L
    var result2: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result2 = result
        // Sets the top bit and keeps the lower bits of label, e.g. 2 becomes 0x80000002.
        label = label or Int.MIN_VALUE
        // Every resume passes null and false as the first two arguments, with this frame as the
        // continuation.
        return owner.loadBookmarkItems(null, false, this)
    }
}
