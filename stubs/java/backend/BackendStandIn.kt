/*
 * Backend stand-in (not app code): a small HTTP server on 127.0.0.1 that replaces the app's REST backend for the
 * tests and the start command, in the same process. start() returns its base URL and sets the system property
 * that AppConfigProvider reads in place of the given URLs. It answers the paths `api/{culture}/...` that the app
 * calls; each area's endpoints live in their own file (TokenEndpoints, ConfigEndpoints, ...) and are listed in
 * `endpoints` below. State lives in memory (BackendState), seeded from stubs/resources/backend/seed.json.
 * The images that the seeds name (`https://<host>.example/<path>.png`: CDN, partner banners, airline logos) lead to the
 * stand-in itself: its answers give them as `images/<host>/<path>.png` under its own address, and it draws each as a
 * small image of one colour, taken from its path, so each picture differs from the next.
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/** One request, as the endpoints see it: `path` is what follows `api/{culture}/`. */
class StandInRequest(
    val method: String,
    val culture: String,
    val path: String,
    val query: Map<String, String>,
    val form: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
) {
    /** The bearer token the request carries, if any. */
    val bearerToken: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()
}

/** An answer: its status and its body, which is written as JSON unless it is a String. */
class StandInReply(val status: Int, val body: Any? = null, val contentType: String = "application/json; charset=utf-8")

/** One endpoint: a method and a path pattern (regex over the part after `api/{culture}/`, case-insensitive). */
class StandInEndpoint(val method: String, pattern: String, val handle: (StandInRequest, MatchResult) -> StandInReply) {
    val regex = Regex(pattern, RegexOption.IGNORE_CASE)
}

object BackendStandIn {
    /** The system property that AppConfigProvider reads for the base URL. */
    const val BASE_URL_PROPERTY = "myairport.baseUrl"

    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** The in-memory state; reset() puts back the seed. */
    @Volatile
    lateinit var state: BackendState
        private set

    private var server: HttpServer? = null
    private var baseUrl: String? = null

    private val endpoints: List<StandInEndpoint> by lazy {
        TokenEndpoints.endpoints + ConfigEndpoints.endpoints + UserEndpoints.endpoints + FlightEndpoints.endpoints +
            BookingEndpoints.endpoints + RoadmapEndpoints.endpoints + HomeEndpoints.endpoints + ServicesEndpoints.endpoints +
            PoiEndpoints.endpoints + SessionEndpoints.endpoints + MiscEndpoints.endpoints + OrdersEndpoints.endpoints + PointsEndpoints.endpoints +
            RoadmapDetailsEndpoints.endpoints + SanitaryEndpoints.endpoints + CartEndpoints.endpoints + Account3Endpoints.endpoints +
            AccountCreationEndpoints.endpoints + Account4Endpoints.endpoints + SupportEndpoints.endpoints + SkyViewEndpoints.endpoints +
            Account7Endpoints.endpoints + SignUpEndpoints.endpoints
    }

    /** Starts the server once (later calls return the same URL), points the app at it and returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        state = BackendState.fromSeed()
        val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        httpServer.createContext("/") { exchange -> serve(exchange) }
        httpServer.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        httpServer.start()
        server = httpServer
        val url = "http://127.0.0.1:${httpServer.address.port}/"
        baseUrl = url
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
    }

    /** Puts the state back to the seed (between tests), the endpoints' own records included. */
    @JvmStatic
    @Synchronized
    fun reset() {
        state = BackendState.fromSeed()
        CartEndpoints.paymentAccepted = false
        SkyViewEndpoints.published = 3
        PointsEndpoints.resetConversions()
        listOf(AccountCreationEndpoints.linkCodes, RoadmapEndpoints.devices, SessionEndpoints.bookmarks,
            SupportEndpoints.supportForms).forEach { it.clear() }
        listOf(RoadmapEndpoints.feedbacks, RoadmapEndpoints.pings, SanitaryEndpoints.reports, SignUpEndpoints.subscriptions,
            SupportEndpoints.contactForms, UserEndpoints.resetMails).forEach { it.clear() }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        baseUrl = null
        System.clearProperty(BASE_URL_PROPERTY)
    }

    /** The seeds' image addresses, which the answers give under the stand-in's own address. */
    private val imageAddress = Regex("""https://([a-z0-9.-]+\.example)/([^"?#\s]+\.png)""")

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val request = read(exchange)
            if (exchange.requestURI.path.startsWith("/images/")) {
                StandInReply(200, image(exchange.requestURI.path), "image/png")
            } else if (request == null) {
                StandInReply(404, error("No such path: ${exchange.requestURI.path}"))
            } else {
                dispatch(request)
            }
        } catch (e: Exception) {
            StandInReply(500, error(e.toString()))
        }
        val bytes = when (val body = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> body
            else -> ((body as? String) ?: gson.toJson(body)).replace(imageAddress) { "${baseUrl}images/${it.groupValues[1]}/${it.groupValues[2]}" }
                .toByteArray(StandardCharsets.UTF_8)
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun dispatch(request: StandInRequest): StandInReply {
        val candidates = endpoints.mapNotNull { e -> e.regex.matchEntire(request.path)?.let { e to it } }
        if (candidates.isEmpty()) return StandInReply(404, error("No such path: ${request.path}"))
        val (endpoint, match) = candidates.firstOrNull { it.first.method.equals(request.method, true) }
            ?: return StandInReply(405, error("${request.method} not allowed on ${request.path}"))
        return endpoint.handle(request, match)
    }

    // Splits `/api/{culture}/rest?query` and reads the form body
    private fun read(exchange: HttpExchange): StandInRequest? {
        val parts = exchange.requestURI.rawPath.trimStart('/').split('/', limit = 3)
        if (parts.size < 3 || !parts[0].equals("api", true)) return null
        val body = exchange.requestBody.use { String(it.readBytes(), StandardCharsets.UTF_8) }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val isForm = headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true
        return StandInRequest(
            method = exchange.requestMethod.uppercase(),
            culture = decode(parts[1]),
            path = parts[2].trimEnd('/'),
            query = parseParams(exchange.requestURI.rawQuery),
            form = if (isForm) parseParams(body) else emptyMap(),
            headers = headers,
            body = body,
        )
    }

    private fun parseParams(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val i = it.indexOf('=')
            if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
        } ?: emptyMap()

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** A 48 px square PNG of one colour, taken from the image's path. */
    private fun image(path: String): ByteArray {
        val picture = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        val colour = path.hashCode() and 0xFFFFFF
        for (x in 0 until 48) for (y in 0 until 48) picture.setRGB(x, y, colour)
        return ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    /** A plain error body, shaped like the backend's (`Message`). */
    fun error(message: String) = mapOf("Message" to message)

    /** A business error body (`Origin`, `ErrorCode`) that the app reads from 403 answers. */
    fun businessError(origin: String, errorCode: String, message: String) =
        StandInReply(403, mapOf("Message" to message, "Origin" to origin, "ErrorCode" to errorCode))

    /** 401 unless the request carries a token the stand-in issued and that has not expired. */
    fun requireToken(request: StandInRequest, userOnly: Boolean = false): StandInReply? {
        val session = request.bearerToken?.let { state.session(it) }
            ?: return StandInReply(401, error("Authorization has been denied for this request."))
        if (userOnly && session.accountId == null) return StandInReply(401, error("A user token is required."))
        return null
    }
}
