package Aa

import android.util.Log
import app.logging2.LogForest
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import P3.c_2

/**
 * Holds a per-thread tag and formats messages, then writes them to Android's log according to
 * LogForest.kind.
 */
abstract class a_2 {

    @JvmField
    val a = ThreadLocal<String>()

    abstract fun a(message: String, vararg args: Any?)

    abstract fun b(e: IOException, message: String, vararg args: Any?)

    abstract fun c(message: String, vararg args: Any?)

    abstract fun d(t: Throwable)

    abstract fun e(message: String, vararg args: Any?)

    abstract fun g(message: String, vararg args: Any?)

    fun f(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        // The tag is consumed by this call, so later calls on the same thread log untagged unless
        // it is set again.
        val tag1 = a.get()
        if (tag1 != null) {
            a.remove()
        }

        var message1 = message
        // A null or empty message with no throwable logs nothing. With a throwable, the stack
        // trace becomes the message.
        if (message1.isNullOrEmpty()) {
            if (t == null) {
                return
            }

            message1 = getStackTraceString(t)
        } else {
            // Formatting runs only when args are given, so a '%' in a plain message is left as is.
            if (args.isNotEmpty()) {
                message1 = String.format(message1, *args)
            }

            if (t != null) {
                message1 = "$message1\n${getStackTraceString(t)}"
            }
        }

        // Only kind 0 is handled. Any other value throws AssertionError.
        when ((this as LogForest).kind) {
            0 -> {

                // Verbose and debug messages are dropped; errors may also be reported as crashes.
                when (priority) {
                    Log.INFO, Log.WARN -> {
                        Log.println(priority, tag1, message1)
                    }

                    Log.ERROR, Log.ASSERT -> {
                        Log.println(priority, tag1, message1)
                        if (LogForest.isNonReportable(t)) {
                            // Without a throwable, the message is wrapped in a new Exception so b
                            // always gets one.
                            if (t != null) {
                                c_2.a().b(t)
                            } else {
                                c_2.a().b(Exception(message1))
                            }
                        }
                    }
                }
            }

            else -> throw AssertionError()
        }
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }
}
