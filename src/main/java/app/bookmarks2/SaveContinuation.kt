// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookmarks2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * A frame that stores the outcome it is resumed with, then re-enters owner.saveBookmarks with
 * itself as the continuation.
 */
class SaveContinuation(
    val owner: PoiBookmarkRepository,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var owner1: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the top bit is added; the lower bits of label are kept.
        label = label or Int.MIN_VALUE
        // Returns whatever saveBookmarks returns to the resuming caller.
        return owner.saveBookmarks(this)
    }
}
