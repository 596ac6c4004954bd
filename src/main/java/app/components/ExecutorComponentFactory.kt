package app.components

import I9.c0_2
import M3.a_2
import M3.b_2
import M3.c_2
import N3.d_2
import N3.s_2
import app.cache.mapping.toDispatcher
import java.util.concurrent.Executor
import l.F1_2

/**
 * Kind selects the qualifier used to look up the Executor: 0 is a_2, 1 is c_2, 2 is b_2, and
 * anything else is M3.d_2.
 */
class ExecutorComponentFactory(val kind: Int) : d_2 {
    override fun e(container: F1_2): Any {
        // Every branch delegates to createExecutor, which switches on kind again.
        return when (kind) {
            0 -> createExecutor(container)
            1 -> createExecutor(container)
            2 -> createExecutor(container)
            else -> createExecutor(container)
        }
    }

    fun createExecutor(container: F1_2): c0_2 {
        return when (kind) {
            0 -> {
                val executor = container.f(s_2(a_2::class.java, Executor::class.java)) as Executor
                executor.toDispatcher()
            }

            1 -> {
                val executor = container.f(s_2(c_2::class.java, Executor::class.java)) as Executor
                executor.toDispatcher()
            }

            2 -> {
                val executor = container.f(s_2(b_2::class.java, Executor::class.java)) as Executor
                executor.toDispatcher()
            }

            else -> {
                // This is qualified as M3.d_2 because the plain name d_2 refers to the imported N3
                // interface.
                val executor = container.f(s_2(M3.d_2::class.java, Executor::class.java)) as Executor
                executor.toDispatcher()
            }
        }
    }

    companion object {
        val FIRST_EXECUTOR = ExecutorComponentFactory(0)
        val SECOND_EXECUTOR = ExecutorComponentFactory(1)
        val THIRD_EXECUTOR = ExecutorComponentFactory(2)
        val FOURTH_EXECUTOR = ExecutorComponentFactory(3)
    }
}
