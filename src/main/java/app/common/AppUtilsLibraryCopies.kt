/*
 * Sets up a Volley request queue with fresh dispatchers and supplies the response-side helpers.
 * These read a body into pooled buffers, turn a 304 into a full response from the cached entry,
 * derive cache lifetimes from HTTP headers, find the charset and parse HTTP dates. The biometric
 * half checks authenticator bit sets, chooses default authenticators, maps a crypto holder to the
 * platform CryptoObject, picks error strings and creates a key-backed cipher. parseCacheHeaders
 * relies on parseDateToMillis, and a date that fails to parse reads as 0.
 */
package app.common

// Out of the build (build-excludes.txt): the library code that R8 merged into AppUtils, kept here as the first
// commit wrote it: Volley's request queue, stream, cache-header and charset helpers (HttpHeaderParser, BasicNetwork)
// and androidx.biometric's prompt helpers. The libraries supply them; AppUtils keeps the app's model helpers.

import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.security.keystore.KeyProperties
import android.util.Log
import android.view.View
import app.misc.AuthorizedTask
import app.misc.BiometricManagerImpl
import app.misc.FakeCryptoObject
import app.misc.PromptInfo
import app.misc.ServiceRoadmapRoute
import app.misc.UnauthorizedTask
import app.network.AuthFailureException
import app.network.CacheDispatcher
import app.network.CacheEntry
import app.network.Header
import app.network.NavigationStep
import app.network.NetworkDispatcher
import app.network.NetworkLog
import app.network.NetworkResponse
import app.network.RequestQueue
import app.network.RetryPolicy
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import com.android.volley.toolbox.m_2
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.TreeSet
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

abstract class AppUtilsLibraryCopies {


    /**
     * Implementations run the request with the extra headers and return the raw response. They
     * signal authentication failures and I/O errors by throwing.
     */
    @Throws(AuthFailureException::class, IOException::class)
    abstract fun performRequest(
        request: NavigationStep,
        additionalHeaders: Map<String, String>
    ): HttpResponse

    companion object {

        @JvmStatic
        fun newRequestQueue(context: Context): RequestQueue {
            val stack = HurlStack()
            val network = BasicNetwork(stack)
            val cacheDir = m_2(context.applicationContext)
            val cache = DiskBasedCache(cacheDir)
            val queue = RequestQueue(cache, network)
            val cacheDispatcher = queue.cacheDispatcher
            // Any dispatchers the queue already runs are told to quit and are interrupted before
            // new ones start, so one set of threads serves the queues. The network dispatchers are
            // replaced slot by slot, which keeps their count. Every new dispatcher shares the
            // queue's cache queue, network queue, delivery and cache.
            cacheDispatcher?.quit()
            val oldDispatchArray = queue.dispatchers
            for (i in oldDispatchArray.indices) {
                val oldDispatch = oldDispatchArray[i]
                if (oldDispatch != null) {
                    oldDispatch.quitRequested = true
                    oldDispatch.interrupt()
                }
            }
            val newCacheDispatch = CacheDispatcher(
                queue.cacheQueue,
                queue.networkQueue,
                queue.delivery,
                queue.cache
            )
            queue.cacheDispatcher = newCacheDispatch
            newCacheDispatch.start()
            for (i in oldDispatchArray.indices) {
                val newDispatch = NetworkDispatcher(
                    queue.networkQueue,
                    queue.network,
                    queue.delivery,
                    queue.cache
                )
                oldDispatchArray[i] = newDispatch
                newDispatch.start()
            }
            return queue
        }

        /**
         * Reads the contents of InputStream into a byte[].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readInputStream(inputStream: InputStream, estimatedSize: Int, pool: ByteArrayPool): ByteArray {
            // The output starts sized for estimatedSize, and reads go through a 1024-byte chunk
            // from the pool until read returns -1.
            val bytesOut = PoolingByteArrayOutputStream(pool, estimatedSize)
            var buffer: ByteArray? = null
            try {
                buffer = pool.getBuf(1024)
                var count: Int
                while (inputStream.read(buffer).also { count = it } != -1) {
                    bytesOut.write(buffer, 0, count)
                }
                return bytesOut.toByteArray()
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    NetworkLog.logWarning("Error occurred when closing InputStream")
                }
                pool.returnBuf(buffer)
                bytesOut.close()
            }
        }

        @JvmStatic
        fun buildNotModifiedResponse(
            request: NavigationStep,
            networkTimeMs: Long,
            responseHeaders: List<Header>
        ): NetworkResponse {
            val entry = request.cacheEntry
            // With nothing cached, the 304 carries no body, only the network's headers.
            if (entry == null) {
                return NetworkResponse(
                    304,
                    null,
                    true,
                    networkTimeMs,
                    responseHeaders
                )
            }

            // Create a list of all of the headers returned in the 304.
            val headerNamesFromNetworkResponse: MutableSet<String> = TreeSet(String.CASE_INSENSITIVE_ORDER)
            if (!responseHeaders.isEmpty()) {
                for (header in responseHeaders) {
                    headerNamesFromNetworkResponse.add(header.name)
                }
            }

            val headers = ArrayList(responseHeaders)

            // Add the headers from the cache entry that are not present in the 304 response.
            entry.allResponseHeaders?.let {
                if (it.isNotEmpty()) {
                    for (header in it) {
                        // Names are compared without case. If the 304 holds "etag" and the cache
                        // holds "ETag" and "Content-Type", only Content-Type is added.
                        if (!headerNamesFromNetworkResponse.contains(header.name)) {
                            headers.add(header)
                        }
                    }
                }
            } ?: run {
                // When the entry has no full header list, the entries of its header map are merged
                // the same way.
                if (entry.responseHeaders.isNotEmpty()) {
                    for ((key, value) in entry.responseHeaders) {
                        if (!headerNamesFromNetworkResponse.contains(key)) {
                            headers.add(Header(key, value))
                        }
                    }
                }
            }
            return NetworkResponse(
                304,
                entry.data,
                true,
                networkTimeMs,
                headers
            )
        }

        @JvmStatic
        fun logResponse(lifetime: Long, request: NavigationStep, responseContents: ByteArray?, statusCode: Int) {
            // Every response is logged when logging is on, and any request whose lifetime passed
            // 3000 ms is logged either way. A missing body shows as size null.
            if (NetworkLog.enabled || lifetime > 3000) {
                NetworkLog.logDebug(
                    "HTTP response for request=<%s> [lifetime=%d], [size=%s], " +
                        "[rc=%d], [retryCount=%s]", request, lifetime,
                    responseContents?.size ?: "null", statusCode, (request.retryPolicy as RetryPolicy).retryCount
                )
            }
        }

        /**
         * Parses the headers and builds a [CacheEntry].
         *
         * @param response The network response to parse headers from
         * @return a cache entry for the given response, or null if the response is not cacheable.
         */
        @JvmStatic
        fun parseCacheHeaders(response: NetworkResponse): CacheEntry? {
            val now = System.currentTimeMillis()
            // A response without headers is not cacheable.
            val headers = response.headers ?: return null

            val serverDate: Long = headers["Date"]?.let { parseDateToMillis(it) } ?: 0L

            var serverExpires = 0L
            val headerValue: String? = headers["Cache-Control"]
            var maxAge  = 0L
            var staleWhileRevalidate  = 0L
            var hasCacheControl = false
            var mustRevalidate = false
            if (headerValue != null) {
                hasCacheControl = true
                val tokens = headerValue.split(",").toTypedArray()
                for (i in tokens.indices) {
                    // Tokens are trimmed of spaces and control characters. An unparsable max-age
                    // or stale-while-revalidate number is ignored and stays 0.
                    val token = tokens[i].trim { it <= ' ' }
                    if (token == "no-cache" || token == "no-store") {
                        return null
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // 8 and 23 are the lengths of "max-age=" and
                            // "stale-while-revalidate=".
                            maxAge = token.substring(8).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            staleWhileRevalidate = token.substring(23).toLong()
                        } catch (ignored: Exception) {
                        }
                    } else if (token == "must-revalidate" || token == "proxy-revalidate") {
                        mustRevalidate = true
                    }
                }
            }
            val serverExpiresValue = headers["Expires"]
            if (serverExpiresValue != null) {
                serverExpires = parseDateToMillis(serverExpiresValue)
            }
            val lastModifiedValue = headers["Last-Modified"]
            var lastModified = 0L
            if (lastModifiedValue != null) {
                lastModified = parseDateToMillis(lastModifiedValue)
            }
            val serverEtag: String? = headers["ETag"]
            var softExpire: Long = 0
            var finalExpire: Long = 0
            if (hasCacheControl) {
                // Cache-Control wins over Expires. Worked, with max-age=60 and
                // stale-while-revalidate=30 at time T: softTtl is T + 60000 and ttl is T + 90000.
                // With must-revalidate, both are T + 60000. Cache-Control without max-age gives a
                // softTtl of now.
                softExpire = now + maxAge * 1000
                finalExpire = if (mustRevalidate) {
                    softExpire
                } else {
                    // Stale entries may still be served for the stale-while-revalidate window.
                    softExpire + (staleWhileRevalidate * 1000)
                }
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                // Without Cache-Control, the span from the server's Date to its Expires is added
                // to the device clock, so skew between the two clocks doesn't shift the lifetime.
                // A missing Date, or an Expires before it, leaves both lifetimes at 0.
                softExpire = now + (serverExpires - serverDate)
                finalExpire = softExpire
            }

            val entry = CacheEntry()
            entry.data = response.data
            entry.etag = serverEtag
            entry.softTtl = softExpire
            entry.ttl = finalExpire
            entry.serverDate = serverDate
            entry.lastModified = lastModified
            entry.responseHeaders = headers
            entry.allResponseHeaders = response.allHeaders
            return entry
        }

        /**
         * Retrieve a charset from headers
         *
         * @param headers the response headers
         * @return "utf-8" if no charset is found, the retrieved charset otherwise
         */
        @JvmStatic
        fun parseCharset(headers: Map<String, String>?): String {
            val defaultCharset = "utf-8"
            if (headers == null) {
                return defaultCharset
            }

            val contentType = headers["Content-Type"]
            if (contentType != null) {
                val params = contentType.split(";".toRegex()).toTypedArray()
                // The first part is the media type and is skipped. Only a parameter named exactly
                // "charset", with a single "=", counts. "text/html; charset=ISO-8859-1" gives
                // "ISO-8859-1", while "Charset=..." falls back to utf-8.
                for (i in 1 until params.size) {
                    val pair = params[i].trim { it <= ' ' }.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (pair.size == 2) {
                        if (pair[0] == "charset") {
                            return pair[1]
                        }
                    }
                }
            }

            return defaultCharset
        }

        @JvmStatic
        fun parseDateToMillis(dateStr: String): Long {
            return try {
                // Reads the RFC 1123 form in GMT with US day and month names. A new formatter is
                // made on each call, so the SimpleDateFormat, which is not thread-safe, is never
                // shared.
                val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                format.timeZone = TimeZone.getTimeZone("GMT")
                format.parse(dateStr)!!.time
            } catch (e: ParseException) {
                // Any unparsable value reads as 0. "0" and "-1" only get a warning, while other
                // values are logged as errors together with the exception.
                if ("0" == dateStr || "-1" == dateStr) {
                    NetworkLog.logWarning("Unable to parse dateStr: %s, falling back to 0", dateStr)
                } else {
                    Log.e("Volley", NetworkLog.formatMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e)
                }
                0
            }
        }

        // 0x8000 is the DEVICE_CREDENTIAL bit.
        @JvmStatic
        fun Int.isDeviceCredentialAllowed(): Boolean = this and 0x8000 != 0

        @JvmStatic
        fun Int.isSupportedAuthenticator(): Boolean {
            // 0 means nothing was requested and is accepted. Device credential alone needs API 30,
            // and strong with credential is refused on API 28 and 29. Any other combination
            // returns false.
            return when (this) {
                15 /* BIOMETRIC_STRONG */ -> true
                0x8000 /* DEVICE_CREDENTIAL */ -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                255 /* BIOMETRIC_WEAK */ -> true
                0x800F /* BIOMETRIC_STRONG or DEVICE_CREDENTIAL */ ->
                    Build.VERSION.SDK_INT !in Build.VERSION_CODES.P..Build.VERSION_CODES.Q
                0x80FF /* BIOMETRIC_WEAK or DEVICE_CREDENTIAL */ -> true
                0 -> true
                else -> false
            }
        }

        @JvmStatic
        fun FakeCryptoObject?.toCryptoObject(): BiometricPrompt.CryptoObject? {
            // The order of precedence is cipher, signature and mac, then identity credential on
            // API 30 and up, then presentation session on API 33 and up. A null holder, or one
            // holding none of these, gives null.
            if (this == null) return null

            cipher?.let { return AuthorizedTask.forCipher(it) }
            signature?.let { return AuthorizedTask.forSignature(it) }
            mac?.let { return AuthorizedTask.forMac(it) }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                identityCredential?.let { return UnauthorizedTask.forIdentityCredential(it) }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                presentationSession?.let { return ServiceRoadmapRoute.forPresentationSession(it) }
            }
            return null
        }

        @JvmStatic
        fun getFlags(promptInfo: PromptInfo, crypto: FakeCryptoObject?): Int {
            var authenticators = promptInfo.authenticators
            // 0 means no authenticators were set. The default is then 15 with a crypto object and
            // 255 without, plus the credential bit when it is allowed, so no crypto with device
            // credential gives 0x80FF. A non-zero set is returned untouched.
            if (authenticators == 0) {
                authenticators = if (crypto != null) 15 else 255
                if (promptInfo.allowDeviceCredential) {
                    authenticators = authenticators or 0x8000
                }
            }
            return authenticators
        }

        @JvmStatic
        fun getBiometricErrorString(context: Context?, error: Int): String {
            // A null context gives an empty string. Both lockout kinds share one message, and
            // unknown codes are logged and get a fallback string.
            if (context == null) return ""
            return when (error) {
                BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE -> context.getString(2114650121)
                BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT -> context.getString(
                    2114650123
                )
                BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED -> context.getString(2114650125)
                BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS -> context.getString(2114650124)
                BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT -> context.getString(2114650122)
                else -> {
                    Log.e("BiometricUtils", "Unknown error code: $error")
                    context.getString(2114650116)
                }
            }
        }

        @JvmStatic
        fun announceText(view: View, text: String?) {
            // Nothing is announced when the text is null.
            text?.let { view.announceForAccessibility(it) }
        }

        @JvmStatic
        fun createFakeCryptoObject(): FakeCryptoObject? {
            return try {
                // Loads the Android key store and generates an AES encrypt/decrypt key under the
                // alias "androidxBiometric". The builder goes through the two BiometricManagerImpl
                // setters before the spec is built from it.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)

                val keyBuilder = BiometricManagerImpl.newKeyBuilder(
                    "androidxBiometric",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )

                BiometricManagerImpl.setAuthenticationRequired(keyBuilder)

                BiometricManagerImpl.setInvalidatedByBiometricEnrollment(keyBuilder)

                val keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore"
                )

                val keySpec = BiometricManagerImpl.buildSpec(keyBuilder)
                BiometricManagerImpl.initGenerator(keyGenerator, keySpec)
                keyGenerator.generateKey()

                // The key is read back by its alias, and a CBC cipher with PKCS7 padding is
                // initialised with it for encryption and then wrapped.
                val key = keyStore.getKey("androidxBiometric", null) as SecretKey?
                val cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
                )

                cipher.init(Cipher.ENCRYPT_MODE, key)

                FakeCryptoObject(cipher)
            } catch (e: Exception) {
                // Only key store, crypto and I/O failures are handled here.
                if (e !is GeneralSecurityException && e !is IOException) throw e
                // These failures are logged and give null instead of a crypto object.
                Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
                null
            }
        }
    }
}
