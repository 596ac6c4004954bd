/*
 * Coroutine and flow helpers, a lazily built component holder, a binomial count with a
 * width-sequence value built on it, a byte-name decoder, a navigation controller look-up and
 * bounded system property readers. The flow helpers use the NULL marker to tell "no element
 * arrived" apart from a null element. readIntSystemProperty hands its checks to
 * readLongSystemProperty.
 */
package app.cache.mapping

// Out of the build (build-excludes.txt): the library code that R8 merged into CacheMappingsKt, kept here as the first
// commit wrote it: kotlinx-coroutines flow, channel and dispatcher internals, Play Tasks await, navigation's view
// look-up, Hilt's component manager, ZXing's RSS width rank and zip4j's name decoding. The real libraries supply them;
// CacheMappingsKt keeps the app's members.

import com.google.android.gms.tasks.Task
import androidx.fragment.app.UndeliveredElementException
import app.component.ComponentHolder
import app.context.ContextProvider
import app.handler.UndeliveredHandler
import app.navigation3.NavController
import app.navigation3.NavControllerFinder
import app.provider.ManagerProvider
import app.tasks.DirectExecutor
import app.tasks.ResumeListener
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.DispatcherExecutor
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A finished task is answered without suspending. Its exception takes precedence over
 * cancellation, and cancellation over the result. An unfinished task suspends until its completion
 * listener, run on DirectExecutor, resumes the continuation.
 */
suspend fun <T> Task<T>.awaitTask(): T {
    if (isComplete) {
        val exception = exception
        if (exception != null) {
            throw exception
        }
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return result
    }
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(DirectExecutor, ResumeListener(continuation))
    }
}

fun <E> bindUndeliveredHandler(
    handler: (E) -> Unit,
    element: E,
    context: CoroutineContext
): UndeliveredHandler = UndeliveredHandler(handler, element, context, 5)

fun <E> invokeUndeliveredHandler(
    handler: (E) -> Unit,
    element: E,
    exception: UndeliveredElementException?
): UndeliveredElementException? {
    try {
        handler(element)
    } catch (e: Throwable) {
        // A handler failure becomes a new UndeliveredElementException when none has been gathered
        // yet, or when the gathered one was caused by the same throwable. Otherwise the failure is
        // added to the gathered one as suppressed, and that one is returned.
        if (exception == null || exception.cause === e) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", e)
        }
        exception.addSuppressed(e)
    }
    return exception
}

// Collects the flow into the collector and returns the upstream exception, if any;
// exceptions thrown downstream or caused by cancellation are rethrown.
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.catchFlowException(collector: FlowCollector<T>): Throwable? {
    var fromDownstream: Throwable? = null
    try {
        collect { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                fromDownstream = e
                throw e
            }
        }
    } catch (e: Throwable) {
        // A downstream failure is rethrown as is, and so is this job's own cancellation. Only a
        // failure of the upstream alone is returned. When both sides failed, a cancellation is
        // added to the downstream exception, and any other upstream failure gets the downstream
        // one added.
        val downstreamException = fromDownstream
        if (downstreamException != null && downstreamException == e) {
            throw e
        }
        val job = coroutineContext[Job]
        if (job != null && job.isCancelled && job.getCancellationException() == e) {
            throw e
        }
        if (downstreamException == null) {
            return e
        }
        if (e is CancellationException) {
            downstreamException.addSuppressed(e)
            throw downstreamException
        }
        e.addSuppressed(downstreamException)
        throw e
    }
    return null
}

suspend fun Flow<*>.collectAll() {
    collect(NopCollector)
}

// Binomial coefficient: number of ways to choose r elements out of n.
fun combinations(n: Int, r: Int): Int {
    // The larger of r and n - r is skipped as a range of factors, and the product is divided by
    // the smaller one's factorial along the way, which keeps it small. Worked: n = 5, r = 2
    // multiplies by 5 and then 4, dividing by 1 and then 2, which gives 5 and then 10.
    var minDenominator = n - r
    var maxDenominator = r
    if (minDenominator > maxDenominator) {
        minDenominator = r
        maxDenominator = n - r
    }
    var value = 1
    var divisor = 1
    var factor = n
    while (factor > maxDenominator) {
        value *= factor
        if (divisor <= minDenominator) {
            value /= divisor
            divisor++
        }
        factor--
    }
    while (divisor <= minDenominator) {
        value /= divisor
        divisor++
    }
    return value
}

fun getComponentManager(context: Context): ComponentManager {
    val holder: ComponentHolder?
    synchronized(ComponentRegistry::class.java) {
        // The component is built at most once, under the class lock. Later calls reuse it, so the
        // first caller's application context is the one kept.
        if (ComponentRegistry.component == null) {
            val builder = ComponentBuilder()
            builder.contextProvider = ContextProvider(context.applicationContext ?: context, 4)
            ComponentRegistry.component = builder.build()
        }
        holder = ComponentRegistry.component
    }
    return (holder!!.managerProvider as ManagerProvider).get() as ComponentManager
}

// Decodes raw name bytes with the given charset, UTF-8 when flagged, else Cp437.
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun decodeBytes(bytes: ByteArray, isUtf8: Boolean, charset: Charset?): String {
    // An explicit charset wins over the UTF-8 flag. Without either, Cp437 is tried, and then the
    // platform default.
    if (charset != null) {
        return String(bytes, charset)
    }
    if (isUtf8) {
        return String(bytes, Charsets.UTF_8)
    }
    return try {
        java.lang.String(bytes, "Cp437").toString()
    } catch (e: UnsupportedEncodingException) {
        String(bytes)
    }
}

fun findViewNavController(view: View): NavController {
    // The view is checked first, then each parent in turn, and the nearest controller is returned.
    // When none is found, IllegalStateException is thrown.
    return generateSequence(view, NavControllerFinder.NEXT_PARENT)
        .mapNotNull(NavControllerFinder.VIEW_NAV_CONTROLLER)
        .firstOrNull()
        ?: throw IllegalStateException("View $view does not have a NavController set")
}

suspend fun <T> Flow<T>.firstElement(): T {
    var result: Any? = NULL
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            result = value
            // Throwing stops the upstream after one element. The owner check lets aborts from
            // other collectors pass through, and NULL lets a null first element be returned.
            throw AbortFlowException(this)
        }
    }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) {
            throw e
        }
    }
    if (result === NULL) {
        throw NoSuchElementException("Expected at least one element")
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

fun Executor.toCoroutineDispatcher(): ExecutorCoroutineDispatcherImpl {
    if (this is DispatcherExecutor) {
        val dispatcherExecutor: DispatcherExecutor = this
    }
    return ExecutorCoroutineDispatcherImpl(this)
}

// Value of a sequence of element widths, counted over all width combinations
// limited by maxWidth (and optionally excluding narrow elements).
fun computeWidthsValue(widths: IntArray, maxWidth: Int, noNarrow: Boolean): Int {
    // For each element except the last, this adds the number of sequences that put a smaller width
    // there after the same earlier widths. Worked, with two elements totalling 3 and maxWidth 8:
    // [1, 2] gives 0, and [2, 1] counts width 1 in that spot, combinations(1, 0) = 1, so it gives
    // 1.
    var remaining = 0
    for (width in widths) {
        remaining += width
    }
    val elements = widths.size
    var value = 0
    var narrowMask = 0
    var bar = 0
    while (bar < elements - 1) {
        val barBit = 1 shl bar
        narrowMask = narrowMask or barBit
        var elementWidth = 1
        while (elementWidth < widths[bar]) {
            val rest = remaining - elementWidth
            val elementsLeft = elements - bar
            var subValue = combinations(rest - 1, elementsLeft - 2)
            // narrowMask is 0 only when no earlier element is 1 wide and the tried width is above
            // 1. Only then does noNarrow remove the splits where every remaining element is at
            // least 2 wide.
            if (noNarrow && narrowMask == 0 && rest - (elementsLeft - 1) >= elementsLeft - 1) {
                subValue -= combinations(rest - elementsLeft, elementsLeft - 2)
            }
            if (elementsLeft - 1 > 1) {
                var lessValue = 0
                var maxElementWidth = rest - (elementsLeft - 2)
                // Removes the splits that would give some remaining element more than maxWidth.
                while (maxElementWidth > maxWidth) {
                    lessValue += combinations(rest - maxElementWidth - 1, elementsLeft - 3)
                    maxElementWidth--
                }
                subValue -= (elements - 1 - bar) * lessValue
            } else if (rest > maxWidth) {
                subValue--
            }
            value += subValue
            elementWidth++
            narrowMask = narrowMask and barBit.inv()
        }
        remaining -= elementWidth
        bar++
    }
    return value
}

/**
 * The comparison is case-sensitive, so "get" or "head" returns true.
 */
fun allowsRequestBody(method: String): Boolean = !method.equals("GET") && !method.equals("HEAD")

suspend fun <T> Flow<T>.lastElement(): T {
    var result: Any? = NULL
    // Only the latest element is kept, and NULL tells an empty flow apart from one that ends with
    // null.
    collect { value ->
        result = value
    }
    if (result === NULL) {
        throw NoSuchElementException("Flow is empty")
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/**
 * A missing property, or one the security manager hides, yields defaultValue. A value that isn't a
 * Long, or lies outside minValue..maxValue inclusive, throws IllegalStateException. For the range
 * 1..10, "0" throws and "10" returns 10.
 */
fun readLongSystemProperty(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
    val value = try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    } ?: return defaultValue
    val parsed = value.toLongOrNull()
        ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (minValue > parsed || parsed > maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

fun readIntSystemProperty(
    propertyName: String,
    defaultValue: Int,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE
): Int = readLongSystemProperty(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
