/*
 * Creates asynchronous Handlers through reflection: Handler.createAsync on API 28 and later,
 * otherwise the hidden constructor taking an async flag, or a plain Handler if that constructor is
 * absent.
 */
package framework.compat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

private val backPressedCallback: BackPressedCallback? = try {
    BackPressedCallback(createHandler(Looper.getMainLooper()))
} catch (e: Throwable) {
    // Any throwable from building the main-looper callback, reflection errors included, leaves it
    // null instead of failing file initialization.
    null
}

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper): Handler {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(
            null,
            looper
        ) as Handler
    } else {
        // Async handler constructor is hidden; fall back to a plain handler when it is missing
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        constructor.newInstance(looper, null, true)
    }
}
