/*
 * Base for loggers that keep a one-shot per-thread tag and route messages to Android's log.
 * prepareLog takes and clears the tag, builds the text from the format string, arguments and stack
 * trace, and writes it only when the instance is a LogForest whose logLevel is 0: info and warn go
 * to logcat, while error and assert also go to logcat and may be recorded in Crashlytics. The
 * abstract methods are the per-level entry points that subclasses supply.
 */
package app.logging

import android.util.Log
import app.logging2.LogForest
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Holds a per-thread tag and formats messages, then writes them to Android's log according to
 * LogForest.logLevel.
 */
abstract class LogTree {

    /**
     * Set before a log call and consumed by the next prepareLog on the same thread, so a tag
     * applies to one message only.
     */
    @JvmField
    val tag = ThreadLocal<String>()

    abstract fun verbose(message: String?, vararg args: Any?)

    abstract fun logIoException(exception: IOException?, message: String?, vararg args: Any?)

    abstract fun debug(message: String?, vararg args: Any?)

    abstract fun logThrowable(throwable: Throwable?)

    abstract fun info(message: String?, vararg args: Any?)

    abstract fun warn(message: String?, vararg args: Any?)

    fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        // The tag is removed before any early return, so it never carries over to the next message
        // even when this one is dropped.
        val tag1 = tag.get()
        if (tag1 != null) {
            tag.remove()
        }

        var message1 = message
        // With no text, the stack trace becomes the whole message; with neither text nor
        // throwable, nothing is logged.
        if (message1.isNullOrEmpty()) {
            if (t == null) {
                return
            }

            message1 = getStackTraceString(t)
        } else {
            if (args.isNotEmpty()) {
                // Formatting runs only when arguments are given, so a message containing % with no
                // arguments prints as written; with arguments, a mismatched format throws an
                // IllegalFormatException.
                message1 = String.format(message1, *args)
            }

            if (t != null) {
                message1 = "$message1\n${getStackTraceString(t)}"
            }
        }

        // Only log level 0 is handled. Any other value throws AssertionError.
        when ((this as LogForest).logLevel) {
            0 -> {

                // Verbose and debug messages are dropped; errors may also be reported as crashes.
                when (priority) {
                    Log.INFO, Log.WARN -> {
                        Log.println(priority, tag1, message1)
                    }

                    Log.ERROR, Log.ASSERT -> {
                        Log.println(priority, tag1, message1)
                        // When there is no throwable but isReportable allows the report, a new
                        // Exception carrying the formatted message is recorded instead.
                        if (LogForest.isReportable(t)) {
                            if (t != null) {
                                FirebaseCrashlytics.getInstance().recordException(t)
                            } else {
                                FirebaseCrashlytics.getInstance().recordException(Exception(message1))
                            }
                        }
                    }
                }
            }

            else -> throw AssertionError()
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        // Prints the full stack trace, causes included, into an in-memory buffer; 256 is only its
        // starting capacity.
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }
}
