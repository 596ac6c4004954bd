package app.dispatch

import app.cache.mapping.toDispatcher
import component.InstanceFactory
import component.QualifiedKey
import coroutine.Dispatcher
import java.util.concurrent.Executor
import qualifier.BackgroundQualifier
import qualifier.BlockingQualifier
import qualifier.LightweightQualifier
import qualifier.UiThreadQualifier
import store.CustomKeysStore

/**
 * Kind picks the executor behind the dispatcher: 0 background, 1 lightweight, 2 blocking. Any
 * other value, negatives included, falls through to the UI thread.
 */
class DispatcherFactory(val kind: Int) : InstanceFactory {

    /**
     * Returns Any to fit InstanceFactory; callers that need the type use provideDispatcher.
     */
    override fun create(store: CustomKeysStore): Any = provideDispatcher(store)

    fun provideDispatcher(store: CustomKeysStore): Dispatcher {
        return when (kind) {
            0 -> store.get(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java))
                .toDispatcher()

            1 -> store.get(QualifiedKey(LightweightQualifier::class.java, Executor::class.java))
                .toDispatcher()

            2 -> store.get(QualifiedKey(BlockingQualifier::class.java, Executor::class.java))
                .toDispatcher()

            else -> store.get(QualifiedKey(UiThreadQualifier::class.java, Executor::class.java))
                .toDispatcher()
        }
    }

    /**
     * One shared instance per kind; fourthFactory (3) reaches the UI-thread branch.
     */
    companion object {
        val firstFactory = DispatcherFactory(0)
        val secondFactory = DispatcherFactory(1)
        val thirdFactory = DispatcherFactory(2)
        val fourthFactory = DispatcherFactory(3)
    }
}
