/*
 * Stand-in (not the SDK): the protection SDK's Protection class, which the SDK copy under src/main/java lacks (that copy
 * stays out of the build). Only the members that the app's wrappers call (app/security/protection) are here. It has no
 * token to give: blockingGetToken answers null, so the app's requests go without the X-D-Token header.
 */
package com.welrorel.protection.android

import android.content.Context
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class Protection private constructor(val context: Context, val endpoint: URL) {

    /** The protection token for the next request; this stand-in has none. */
    fun blockingGetToken(): String? = null

    companion object {
        /** The handlers of the errors the SDK raises, by the error type they handle. */
        private val errorHandlers = ConcurrentHashMap<Class<out Throwable>, (Throwable) -> Unit>()

        /** Whether a handler also takes the subclasses of its error type. */
        @Volatile
        private var subclassErrorHandling = false

        /** The instance that challenges [endpoint] for its tokens. */
        @JvmStatic
        fun protection(context: Context, endpoint: URL): Protection = Protection(context.applicationContext, endpoint)

        @JvmStatic
        fun setSubclassErrorHandlingOn(on: Boolean) {
            subclassErrorHandling = on
        }

        @JvmStatic
        fun addErrorHandler(type: Class<out Throwable>, handler: (Throwable) -> Unit) {
            errorHandlers[type] = handler
        }
    }
}
