/*
 * An OkHttp interceptor that rebuilds each outgoing request with auth, user, device, version,
 * culture and notification headers, then passes it down the chain. Each dependency is a Dagger
 * Lazy, resolved with get() only when a request is intercepted. All lookups run inside
 * runBlocking, so the calling network thread waits until they finish.
 */
package app.network

import app.auth.Success
import app.language.CultureProvider
import app.identity.GetAccessTokenUseCase
import app.identity.GetAnonymousAccessTokenUseCase
import instance.GetAppInstanceIdUseCase
import notification.NotificationSource
import app.profile.GetCurrentUserUseCase
import app.protection.GetProtectionTokenUseCase
import dagger.Lazy
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthorizationInterceptor constructor(
    private val getImpervaProtectionTokenUseCase: Lazy<GetProtectionTokenUseCase>,
    private val getAccessTokenUseCase: Lazy<GetAccessTokenUseCase>,
    private val getAnonymousTokenUseCase: Lazy<GetAnonymousAccessTokenUseCase>,
    private val getCurrentUserUseCase: Lazy<GetCurrentUserUseCase>,
    private val versionCode: Int,
    private val appVersionName: String,
    private val deviceModel: String,
    private val osVersion: String,
    private val system: String,
    private val getCultureCodeUseCase: Lazy<CultureProvider>,
    private val getNotificationTokenUseCase: Lazy<NotificationSource>,
    private val getAppInstanceIdUseCase: Lazy<GetAppInstanceIdUseCase>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        var request: Request = chain.request()

        // request is reassigned inside this block, so the rebuilt request is the one that reaches
        // proceed below.
        runBlocking {

            val builder: Request.Builder = request.newBuilder()

            // The protection header is added only when a token is returned; a null token leaves it
            // out.
            getImpervaProtectionTokenUseCase.get().run()?.let { protectionToken ->
                builder.header(HEADER_PROTECTION_TOKEN_KEY, protectionToken)
            }

            // get user auth token, if not available get anonymous token
            (getAccessTokenUseCase.get().run() ?: getAnonymousTokenUseCase.get().run())?.let {
                // The value is written as given; when both lookups return null, no Authorization
                // header is set.
                builder.header(HEADER_AUTHORIZATION_KEY, it.accessTokenForHeader)
            }

            getCurrentUserUseCase.get().invoke().let {
                when (it) {
                    is Success -> {
                        // UserId is set only for a Success whose id is neither null nor empty; any
                        // other result leaves it out.
                        it.data.id.takeIf { id -> !id.isNullOrEmpty() }?.let { userId ->
                            builder.header(HEADER_USER_ID_KEY, userId)
                        }
                    }
                    else -> {
                        // nothing
                    }
                }
            }

            // A new random UUID is made on every call to intercept, so each intercepted request
            // carries its own RequestId.
            val requestId: String = UUID.randomUUID().toString()
            builder.header(HEADER_REQUEST_ID_KEY, requestId)
            // header() replaces any value of the same name already on the request, so these fixed
            // values override ones set by the caller.
            builder.header(HEADER_APP_VERSION_KEY, appVersionName)
            builder.header(HEADER_APP_VERSION_CODE_KEY, versionCode.toString())
            builder.header(HEADER_DEVICE_MODEL_KEY, deviceModel)
            builder.header(HEADER_SYSTEM_KEY, system)
            builder.header(HEADER_OS_VERSION_KEY, osVersion)

            // A null app instance id aborts the call: the exception escapes runBlocking and
            // intercept before proceed runs, so nothing is sent.
            val appInstanceId = getAppInstanceIdUseCase.get()()
                ?: throw IllegalArgumentException("AuthorizationInterceptor : appInstanceId cannot be null")
            builder.header(HEADER_APP_INSTANCE_ID_KEY, appInstanceId)

            // Culture is always set to whatever name fetchCultureName returns.
            builder.header(HEADER_CULTURE_KEY, getCultureCodeUseCase.get().fetchCultureName())

            getNotificationTokenUseCase.get().notificationRepository.getNotificationToken().let {
                when (it) {
                    is Success -> {
                        // UUIDAzure is added only for a Success whose registrationId is neither
                        // null nor blank; the !! relies on this check.
                        if (!it.data.registrationId.isNullOrBlank()) {
                            builder.header(HEADER_UUID_AZURE_KEY, it.data.registrationId!!)
                        }
                    }
                    else -> {
                    }
                }
            }

            request = builder.build()
        }
        // proceed runs once with the rebuilt request, and its response or exception goes straight
        // back to the caller.
        return chain.proceed(request)
    }

    companion object {

        private const val HEADER_PROTECTION_TOKEN_KEY = "X-D-Token"
        private const val HEADER_AUTHORIZATION_KEY = "Authorization"
        private const val HEADER_USER_ID_KEY = "UserId"
        private const val HEADER_REQUEST_ID_KEY = "RequestId"
        private const val HEADER_APP_VERSION_KEY = "AppVersion"
        private const val HEADER_APP_VERSION_CODE_KEY = "AppVersionCode"
        private const val HEADER_DEVICE_MODEL_KEY = "Device"
        private const val HEADER_SYSTEM_KEY = "System"
        private const val HEADER_OS_VERSION_KEY = "OSVersion"
        private const val HEADER_APP_INSTANCE_ID_KEY = "AppInstanceId"
        private const val HEADER_CULTURE_KEY = "Culture"
        private const val HEADER_UUID_AZURE_KEY = "UUIDAzure"

    }

}
