/*
 * A facade over Timber: each method forwards at once to one Timber call, so its many aliases
 * differ only in priority. Verbose and debug names map to Timber.v and Timber.d. The info-style
 * names and log with message arguments go to Timber.i, warn goes to Timber.w, and the error-style
 * names go to Timber.e.
 */
package app.logging

import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's logger: every call goes to Timber, whose trees the application plants; [trees] are the [LogTree]s that
 * a forwarding [app.logging2.LogForest] hands each call on to.
 */
object AppLogger {
    /**
     * A copy-on-write list, so a tree can be added or removed while another thread is iterating
     * over it.
     */
    val trees: MutableList<LogTree> = CopyOnWriteArrayList()

    val logger: AppLogger get() = this
    val instance: AppLogger get() = this

    fun verbose(message: String?, vararg args: Any?) = Timber.v(message, *args)
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun debug(t: Throwable?) = Timber.d(t)
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun d(t: Throwable?) = Timber.d(t)
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun logInfo(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun logMessage(message: String?, vararg args: Any?) = Timber.i(message, *args)
    fun log(message: String?, vararg args: Any?) = Timber.i(message, *args)
    /**
     * Timber takes the throwable first, so the arguments are swapped here. Unlike log(message),
     * this overload logs at error.
     */
    fun log(message: String?, t: Throwable?) = Timber.e(t, message)
    fun log(t: Throwable?) = Timber.e(t)
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun e(t: Throwable?) = Timber.e(t)
    fun error(t: Throwable?) = Timber.e(t)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun logError(t: Throwable?) = Timber.e(t)
    fun logException(t: Throwable?) = Timber.e(t)
    fun logThrowable(t: Throwable?) = Timber.e(t)
    fun logIoException(exception: IOException?, message: String?, vararg args: Any?) = Timber.e(exception, message, *args)
}
