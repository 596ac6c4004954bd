/*
 * Stores each emitted Result2 in the shared ref, so it ends holding the last emission.
 */
package app.bookmarks2

import app.auth.Result2
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class CacheRefCollector(val resultRef: Ref.ObjectRef<Result2<*>?>) : FlowCollector<Result2<*>> {
    override suspend fun emit(it: Result2<*>) {
        resultRef.element = it
    }
}
