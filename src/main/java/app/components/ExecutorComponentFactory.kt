/*
 * Turns the Executors that a Firebase component container registers under concurrency qualifiers
 * into coroutine dispatchers, with one factory instance per qualifier. create delegates to
 * createExecutor, which picks the qualifier from kind, fetches the matching Executor from the
 * container and wraps it with asCoroutineDispatcher. The four companion instances are shared, one
 * for each kind from 0 to 3.
 */
package app.components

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

/**
 * Kind selects the qualifier used to look up the Executor: 0 is Background, 1 is Lightweight, 2 is
 * Blocking, and anything else is UiThread.
 */
class ExecutorComponentFactory(val kind: Int) : ComponentFactory<Any> {
    /**
     * Every branch makes the same call, so the result depends only on kind inside createExecutor.
     * The return type is widened to Any to match ComponentFactory<Any>.
     */
    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            0 -> createExecutor(container)
            1 -> createExecutor(container)
            2 -> createExecutor(container)
            else -> createExecutor(container)
        }
    }

    fun createExecutor(container: ComponentContainer): CoroutineDispatcher {
        return when (kind) {
            0 -> {
                val executor = container.get(Qualified.qualified(Background::class.java, Executor::class.java)) as Executor
                // The dispatcher wraps the container's executor, so coroutines dispatched on it
                // run on that executor's threads.
                executor.asCoroutineDispatcher()
            }

            1 -> {
                val executor = container.get(Qualified.qualified(Lightweight::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }

            2 -> {
                val executor = container.get(Qualified.qualified(Blocking::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }

            else -> {
                // Any kind other than 0, 1 or 2 ends here, including the 3 used by
                // FOURTH_EXECUTOR.
                val executor = container.get(Qualified.qualified(UiThread::class.java, Executor::class.java)) as Executor
                executor.asCoroutineDispatcher()
            }
        }
    }

    /**
     * Shared instances, so callers reuse one factory for each qualifier instead of building new
     * ones.
     */
    companion object {
        val FIRST_EXECUTOR = ExecutorComponentFactory(0)
        val SECOND_EXECUTOR = ExecutorComponentFactory(1)
        val THIRD_EXECUTOR = ExecutorComponentFactory(2)
        val FOURTH_EXECUTOR = ExecutorComponentFactory(3)
    }
}
