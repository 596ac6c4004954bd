package app.mapper

// Out of the build (build-excludes.txt): the library code that R8 merged into DomainMapper, kept here as the first
// commit wrote it: kotlinx-coroutines internals (runBlocking, withContext, startUndispatched, channel, jobs, async,
// launch, segments), okhttp's request path, zip4j's stream, date and AES helpers. The real libraries supply them;
// DomainMapper keeps the app's members and calls the real libraries where the app calls these.

import I9.C0_2
import I9.D_2
import I9.E0_2
import I9.F_2
import I9.H_2
import I9.L_2
import I9.O_2
import I9.T_2
import I9.e0_2
import I9.j0_2
import I9.k0_2
import I9.n0_2
import I9.q_2
import I9.t0_2
import I9.w_2
import I9.z0_2
import K9.o_2
import N9.C_2
import N9.r_2
import androidx.lifecycle.J_2
import app.cache.mapping.t_2
import app.date.DateUtils
import app.language.LanguageEntity
import app.result.Resource
import app.result.ResourceError
import app.result.ResourceLoading
import app.result.ResourceSuccess
import app.uistate.UiState
import app.uistate.UiStateError
import app.uistate.UiStateLoading
import app.uistate.UiStateSuccess
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.core.domain.model.booking.BookingAdditionalInfo
import fr.pritadex.myairport.core.domain.model.booking.BookingBurnState
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLineSelectedBenefit
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminal
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.core.domain.model.booking.BookingUserInfo
import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelBanner
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelCustom
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDual
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDualItem
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLight
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuPoiSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelTitle
import fr.pritadex.myairport.core.domain.model.exception.BusinessException
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.NetworkRequestExceptionType
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import fr.pritadex.myairport.core.domain.model.flight.Airline
import fr.pritadex.myairport.core.domain.model.flight.Destination
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.PoiCategory
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedProperties
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedPropertiesItem
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource
import fr.pritadex.myairport.core.domain.model.syronor.PoiOpeningHours
import fr.pritadex.myairport.core.domain.model.syronor.PoiUniverse
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.core.domain.model.language.Culture
import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuGroup
import fr.pritadex.myairport.core.domain.model.service.ServiceMenuItem
import fr.pritadex.myairport.core.domain.model.zalritor.JalteRelMenuSection
import fr.pritadex.myairport.framework.booking.net.model.BookingOrderJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalJson
import fr.pritadex.myairport.framework.booking.net.model.BookingTerminalsJson
import fr.pritadex.myairport.framework.jalterel.net.model.CmsImageJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelBannerJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelCustomJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelDefaultJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelDualItemJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelDualJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelFullLogoJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelFullTagJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelLightJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelLightLogoJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelLightTagJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuPoiSmallJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuSectionJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuSmallJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelTitleJson
import fr.pritadex.myairport.framework.flight.datasource.cache.model.AirlineEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.DestinationEntity
import fr.pritadex.myairport.framework.syronor.datasource.net.model.SyroNorJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PagerWrapperJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PoiCategoryJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapJson
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuGroupEntity
import fr.pritadex.myairport.framework.service.datasource.cache.model.ServiceMenuItemEntity
import `j$`.time.OffsetDateTime
import java.io.IOException
import java.io.InputStream
import java.io.PushbackInputStream
import java.nio.CharBuffer
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.locks.LockSupport
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object DomainMapperLibraryCopies {
    @JvmField
    val defaultCallback = MapperCallback(0)

    /**
     * Reads [len] bytes from the stream into [b] starting at [offset], until the stream ends.
     *
     * @param stream the stream to read the bytes from
     * @param b array to read the data from the stream to
     * @param offset the offset within buffer to start writing
     * @param len the amount of bytes to read from the stream
     * @return the number of bytes read, or -1 if the stream ended before any byte was read
     * @throws IOException If an I/O error occurs
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFully(stream: java.io.InputStream, b: ByteArray, offset: Int, len: Int): Int {
        if (offset < 0) {
            throw IllegalArgumentException("Negative offset")
        }
        if (len < 0) {
            throw IllegalArgumentException("Negative length")
        }
        if (len == 0) {
            return 0
        }
        if (offset + len > b.size) {
            throw IllegalArgumentException("Length greater than buffer size")
        }

        var total = 0
        while (total != len) {
            val cur = stream.read(b, offset + total, len - total)
            if (cur == -1) {
                return if (total == 0) -1 else total
            }
            total += cur
        }
        return total
    }

    /**
     * Fully reads from the given InputStream into the given byte buffer. Throws an IOException
     * when it cannot read fully into the byte buffer.
     *
     * @param stream the stream to read
     * @param byteBuffer the buffer to read to
     * @return the read length
     * @throws IOException if not fully could be read into buffer
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFullyOrThrow(stream: PushbackInputStream, byteBuffer: ByteArray): Int {
        var cur: Int
        var total: Int
        cur = stream.read(byteBuffer)
        if (cur == -1) {
            throw IOException("Unexpected EOF reached when trying to read stream")
        }
        if (cur == byteBuffer.size) {
            total = cur
        } else {
            if (cur < 0) throw IOException("Invalid readLength")
            if (cur == 0) {
                total = 0
            } else {
                total = cur
                var suspensionCount = 1
                while ((total < byteBuffer.size) && (cur != -1) && (suspensionCount < 15)) {
                    val availableBytes = byteBuffer.size - total
                    cur = stream.read(byteBuffer, total, availableBytes)
                    if (cur > 0) {
                        total += cur
                    }
                    suspensionCount++
                }
            }
            if (total != byteBuffer.size) {
                throw IOException("Cannot read fully into byte buffer")
            }
        }
        return total
    }

    /** Path and query of the url, as sent in an HTTP request line. */
    @JvmStatic
    fun requestPath(url: ca.v_2): String {
        val start = url.a.length + 3
        val urlString = url.i
        val pathStart = urlString.indexOf('/', start)
        val path = urlString.substring(pathStart, da.b_2.i(urlString, pathStart, "?#", urlString.length))
        val query = url.e()
        return if (query != null) "$path?$query" else path
    }

    /** Runs the block on an event loop of the current thread and blocks until it completes. */
    @JvmStatic
    fun runBlocking(function: suspend (Any?) -> Any?) {
        val context = EmptyCoroutineContext
        val currentThread = Thread.currentThread()
        context[ContinuationInterceptor]
        val eventLoop = C0_2.a()
        val newContext = w_2.a(context, eventLoop, true)
        val defaultDispatcher = T_2.a
        val blockingContext =
            if (newContext !== defaultDispatcher && newContext[ContinuationInterceptor] == null) {
                newContext + defaultDispatcher
            } else {
                newContext
            }
        val coroutine = I9.c_2(blockingContext, currentThread, eventLoop)
        coroutine.h0(F_2.DEFAULT, coroutine, function)
        val loop = coroutine.w
        loop?.e0(false)
        try {
            while (true) {
                if (Thread.interrupted()) {
                    val interrupted = InterruptedException()
                    coroutine.z(interrupted)
                    throw interrupted
                }
                val parkNanos = loop?.g0() ?: Long.MAX_VALUE
                if (coroutine.N() !is e0_2) {
                    break
                }
                LockSupport.parkNanos(coroutine, parkNanos)
            }
        } finally {
            loop?.b0(false)
        }
        val state = H_2.q(coroutine.N())
        if (state is q_2) {
            throw state.a
        }
    }

    /** Invokes the block without dispatching and returns its result, or the suspended marker. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun startUndispatched(coroutine: N9.v_2, receiver: N9.v_2, function: suspend (Any?) -> Any?): Any? {
        val result: Any? = try {
            (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, coroutine)
        } catch (e: Throwable) {
            q_2(false, e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.V(result)
        if (state === H_2.h) {
            return COROUTINE_SUSPENDED
        }
        if (state is q_2) {
            throw state.a
        }
        return H_2.q(state)
    }

    /** Runs the block in the merged context and returns its result, or the suspended marker. */
    @JvmStatic
    fun withContext(
        continuation: Continuation<Any?>,
        context: CoroutineContext,
        function: suspend (Any?) -> Any?
    ): Any? {
        val oldContext = continuation.context
        val newContext = if (!context.fold(false, I9.v_2.s)) {
            oldContext + context
        } else {
            w_2.a(oldContext, context, false)
        }
        ensureActive(newContext)
        if (newContext === oldContext) {
            val coroutine = N9.v_2(continuation, newContext)
            return startUndispatched(coroutine, coroutine, function)
        } else if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
            val coroutine = O_2(continuation, newContext)
            O9.a_2.a(function, coroutine, coroutine)
            while (true) {
                val decision = O_2.w
                val current = decision.get(coroutine)
                if (current != 0) {
                    if (current != 2) {
                        throw IllegalStateException("Already suspended")
                    }
                    val state = H_2.q(coroutine.N())
                    if (state is q_2) {
                        throw state.a
                    }
                    return state
                }
                if (decision.compareAndSet(coroutine, 0, 1)) {
                    return COROUTINE_SUSPENDED
                }
            }
        } else {
            val coroutine = E0_2(continuation, newContext)
            val coroutineContext = coroutine.u
            val oldValue = C_2.b(coroutineContext, null)
            try {
                return startUndispatched(coroutine, coroutine, function)
            } finally {
                C_2.a(coroutineContext, oldValue)
            }
        }
    }

    @JvmStatic
    fun channel(capacity: Int, onBufferOverflow: K9.a_2 = K9.a_2.SUSPEND): K9.e_2 {
        return when (capacity) {
            -2 -> if (onBufferOverflow == K9.a_2.SUSPEND) {
                K9.e_2(K9.h_2.b, null)
            } else {
                o_2(1, onBufferOverflow, null)
            }
            -1 -> {
                require(onBufferOverflow == K9.a_2.SUSPEND) {
                    "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                }
                o_2(1, K9.a_2.DROP_OLDEST, null)
            }
            0 -> if (onBufferOverflow == K9.a_2.SUSPEND) {
                K9.e_2(0, null)
            } else {
                o_2(1, onBufferOverflow, null)
            }
            Int.MAX_VALUE -> K9.e_2(Int.MAX_VALUE, null)
            else -> if (onBufferOverflow == K9.a_2.SUSPEND) {
                K9.e_2(capacity, null)
            } else {
                o_2(capacity, onBufferOverflow, null)
            }
        }
    }

    @JvmStatic
    fun supervisorJob(): R8.a_2 {
        return R8.a_2(null)
    }

    @JvmStatic
    fun job(): n0_2 {
        return n0_2(null)
    }

    @JvmStatic
    fun async(scope: N9.f_2, function: suspend (Any?) -> Any?): L_2 {
        val context = w_2.b(scope, EmptyCoroutineContext)
        val coroutine = L_2(context, true)
        coroutine.h0(F_2.DEFAULT, coroutine, function)
        return coroutine
    }

    @JvmStatic
    fun encodeChars(chars: CharArray, useCharset: Boolean): ByteArray {
        val resultBytes: ByteArray
        if (useCharset) {
            try {
                val byteBuffer = ba.a_2.b.encode(CharBuffer.wrap(chars))
                resultBytes = ByteArray(byteBuffer.limit())
                byteBuffer.get(resultBytes)
            } catch (e: Exception) {
                val fallbackBytes = ByteArray(chars.size)
                for (index in chars.indices) {
                    fallbackBytes[index] = chars[index].code.toByte()
                }
                return fallbackBytes
            }
        } else {
            resultBytes = ByteArray(chars.size)
            for (i in chars.indices) {
                resultBytes[i] = chars[i].code.toByte()
            }
        }
        return resultBytes
    }

    /** Converts a DOS date/time (low 32 bits) into epoch millis, adding the high 32 bits. */
    @JvmStatic
    fun dosTimeToMillis(timeB: Long): Long {
        val date = Calendar.getInstance()
        date.set(
            ((timeB shr 25 and 0x7fL) + 1980L).toInt(),
            ((timeB shr 21 and 0xfL) - 1L).toInt(),
            (timeB shr 16 and 0x1fL).toInt(),
            (timeB shr 11 and 0x1fL).toInt(),
            (timeB shr 5 and 0x3fL).toInt(),
            (timeB shl 1 and 0x3eL).toInt()
        )
        date.set(Calendar.MILLISECOND, 0)
        return date.time.time + (timeB shr 32)
    }

    @JvmStatic
    fun ensureActive(context: CoroutineContext) {
        val job = context[j0_2.s] as k0_2?
        if (job != null && !job.a()) {
            throw (job as t0_2).I()
        }
    }

    /** Compression method of the header, taken from the AES record for AES encrypted entries. */
    @JvmStatic
    @Throws(U9.a_2::class)
    fun compressionMethodOf(header: X9.b_2): Int {
        val method = header.v
        if (method != 3) {
            return method
        }
        val aesRecord = header.G
            ?: throw U9.a_2("AesExtraDataRecord not present in local header for aes encrypted data")
        return aesRecord.w
    }

    @JvmStatic
    fun segmentOf(value: Any?): N9.w_2 {
        if (value === N9.d_2.a) {
            throw IllegalStateException("Does not contain segment")
        }
        return value as N9.w_2
    }

    @JvmStatic
    fun isClosed(value: Any?): Boolean {
        return value === N9.d_2.a
    }

    @JvmStatic
    fun launch(
        scope: D_2,
        context: CoroutineContext = EmptyCoroutineContext,
        function: suspend (Any?) -> Any?
    ): z0_2 {
        val newContext = w_2.b(scope, context)
        val coroutine = z0_2(newContext, true)
        coroutine.h0(F_2.DEFAULT, coroutine, function)
        return coroutine
    }

    /** Adds an element to a value that holds nothing, one element, or a list of elements. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun appendToList(current: Any?, element: Any?): Any? {
        if (current == null) {
            return element
        }
        if (current is ArrayList<*>) {
            (current as ArrayList<Any?>).add(element)
            return current
        }
        val list = ArrayList<Any?>(4)
        list.add(current)
        list.add(element)
        return list
    }
}
