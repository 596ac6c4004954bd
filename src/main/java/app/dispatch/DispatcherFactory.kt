/*
 * Builds coroutine dispatchers from the executors that the Firebase component container registers
 * under its Background, Lightweight, Blocking and UiThread qualifiers. The kind number picks the
 * executor: 0, 1 and 2 map to the first three, and any other value maps to UiThread. The companion
 * holds one shared factory for each of kinds 0 to 3.
 */
package app.dispatch

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class DispatcherFactory(val kind: Int) : ComponentFactory<Any> {

    /**
     * Returns Any to fit ComponentFactory; callers that need the type use provideDispatcher.
     */
    override fun create(store: ComponentContainer): Any = provideDispatcher(store)

    /**
     * Each call looks up the qualified executor and wraps it in a new dispatcher through
     * asCoroutineDispatcher. For example, kind 7 falls through to the UiThread executor.
     */
    fun provideDispatcher(store: ComponentContainer): CoroutineDispatcher {
        return when (kind) {
            0 -> store.get(Qualified.qualified(Background::class.java, Executor::class.java))
                .asCoroutineDispatcher()

            1 -> store.get(Qualified.qualified(Lightweight::class.java, Executor::class.java))
                .asCoroutineDispatcher()

            2 -> store.get(Qualified.qualified(Blocking::class.java, Executor::class.java))
                .asCoroutineDispatcher()

            else -> store.get(Qualified.qualified(UiThread::class.java, Executor::class.java))
                .asCoroutineDispatcher()
        }
    }

    companion object {
        val firstFactory = DispatcherFactory(0)
        val secondFactory = DispatcherFactory(1)
        val thirdFactory = DispatcherFactory(2)
        val fourthFactory = DispatcherFactory(3)
    }
}
