// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookmarks2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * A frame that stores the resumed outcome and re-enters owner.getBookmarks; owner1 and flag are
 * kept across a suspension but not read here.
 */
class RefreshContinuation(
    val owner: PoiBookmarkRepository,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var owner1: Any? = null
    var flag: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the top bit while the lower bits of label stay as they were.
        label = label or Int.MIN_VALUE
        // Always resumes getBookmarks with false and this frame.
        return owner.getBookmarks(false, this)
    }
}
