// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookmarks2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * A suspension frame for owner.getBookmarkedPoiIds; its refs, result and label are kept on this
 * object across a suspension and are not read here.
 */
class FetchLocalUrlContinuation(
    val owner: PoiBookmarkRepository,
    continuation: Continuation<Any?>,
) : ContinuationImpl(continuation) {
    var resultRef: Ref.ObjectRef<Any?>? = null
    var cacheRef: Ref.ObjectRef<Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the top bit and keeps the lower bits, e.g. label 1
        // becomes 0x80000001.
        label = label or Int.MIN_VALUE
        // Re-enters getBookmarkedPoiIds with this frame as its continuation and hands back
        // whatever it returns.
        return owner.getBookmarkedPoiIds(this)
    }
}
