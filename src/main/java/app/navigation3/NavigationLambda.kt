/*
 * One callback class covers several jobs, chosen by kind, which also fixes what target and
 * argument are. Kind 0 gets a nav options builder and fills in its animations and, for graph
 * destinations, its pop-up settings. Every other kind treats the input as a throwable and goes to
 * the second invoke. There, kind 1 relays a deferred's outcome into a pending state's future, kind
 * 4 registers a wrapped property with a cache session, and kind 5 removes a runnable from a
 * handler. Any remaining kind unlocks a mutex with the argument as owner.
 */
package app.navigation3

import I9.Deferred
import J9.HandlerContext
import Q9.MutexImpl
import Y8.PropertyAdapters
import app.shared.NavGraphHelper
import t.PendingState
import app.cache.mapping.CacheSession
import java.util.concurrent.CancellationException
import kotlin.properties.ReadWriteProperty

class NavigationLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val navOptionsBuilder = input as NavOptionsBuilder
                val animOptions = NavDslLambda.ANIM_OPTIONS
                val animBuilder = AnimBuilder()
                // Enter and exit start at -1, so any that the ANIM_OPTIONS block leaves unset stay
                // -1; pop animations are always -1.
                animBuilder.enter = -1
                animBuilder.exit = -1
                animOptions.invoke(animBuilder)
                val enter = animBuilder.enter
                val options = navOptionsBuilder.builder
                options.enterAnim = enter
                options.exitAnim = animBuilder.exit
                options.popEnterAnim = -1
                options.popExitAnim = -1
                val navDestination = target as NavDestination
                if (navDestination is NavGraph) {
                    // The sequence begins at the destination graph, and each next element comes
                    // from PARENT until that returns null; it holds the graph and its ancestors.
                    val hierarchy = generateSequence(navDestination, NavDslLambda.PARENT)
                    val navController = argument as NavController
                    // Switching to another graph: pop up to the start destination of the current graph.
                    if (hierarchy.none { it == navController.currentDestination?.parent }) {
                        // The pop target is the start destination of the controller's graph, as
                        // NavGraphHelper finds it.
                        val startId = NavGraphHelper.findStartDestination(navController.graph).id
                        val popUpToOptions = NavDslLambda.POP_UP_TO_OPTIONS
                        navOptionsBuilder.popUpToId = startId
                        val popUpToBuilder = PopUpToBuilder()
                        popUpToOptions.invoke(popUpToBuilder)
                        // saveState is the only value taken from the builder after
                        // POP_UP_TO_OPTIONS has run on it.
                        navOptionsBuilder.saveState = popUpToBuilder.saveState
                    }
                }
            }
            else -> invoke(input as Throwable?)
        }
    }

    fun invoke(e: Throwable?) {
        when (kind) {
            1 -> {
                // Passes the outcome of the deferred on to the pending state.
                if (e != null) {
                    // A cancellation cancels the future and may interrupt it; any other error
                    // becomes the future's exception. In every branch, attemptedSetting is set
                    // first.
                    if (e is CancellationException) {
                        val pendingState = target as PendingState
                        pendingState.attemptedSetting = true
                        val future = pendingState.future
                        // The pending state's future, tag and cancellation future are dropped only
                        // when the future accepts the outcome; if it was already complete, they
                        // stay.
                        if (future != null && future.delegate.cancel(true)) {
                            pendingState.tag = null
                            pendingState.future = null
                            pendingState.cancellationFuture = null
                        }
                    } else {
                        val pendingState = target as PendingState
                        pendingState.attemptedSetting = true
                        val future = pendingState.future
                        if (future != null && future.delegate.setException(e)) {
                            pendingState.tag = null
                            pendingState.future = null
                            pendingState.cancellationFuture = null
                        }
                    }
                } else {
                    val pendingState = target as PendingState
                    // A null error means the deferred finished normally, so getCompleted returns
                    // its value without waiting.
                    val result = (argument as Deferred<*>).getCompleted()
                    pendingState.attemptedSetting = true
                    val future = pendingState.future
                    if (future != null && future.delegate.set(result)) {
                        pendingState.tag = null
                        pendingState.future = null
                        pendingState.cancellationFuture = null
                    }
                }
            }
            // The property is wrapped by PropertyAdapters before the session registers it.
            4 -> (target as CacheSession).register(PropertyAdapters.wrap(argument as ReadWriteProperty<*, *>))
            // Here the argument is the runnable to remove from the handler's queue.
            5 -> (target as HandlerContext).handler.removeCallbacks(argument as Runnable)
            else -> (target as MutexImpl).unlock(argument)
        }
    }
}
