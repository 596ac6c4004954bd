package app.logging2

import android.util.Log
import app.logging.AppLogger
import app.logging.LogTree
import fr.pritadex.myairport.core.domain.model.exception.BusinessException
import fr.pritadex.myairport.core.domain.model.exception.NetworkException
import fr.pritadex.myairport.core.domain.model.exception.WebServiceException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Log tree that either forwards every call to all trees registered in [AppLogger]
 * or logs the message itself through [LogTree].
 *
 * @property logLevel The log mode (1 = forward to all registered trees, other values = log through this tree).
 */
class LogForest : LogTree {
    /**
     * Only the value 1 forwards. Every other value logs through this tree, and nothing checks the
     * range.
     */
    var logLevel: Int

    /**
     * Creates a [LogForest] that forwards to all registered trees.
     */
    constructor() : this(1)

    /**
     * Creates a [LogForest] with a specified log level.
     *
     * @param level The logging level (1 to forward to all trees, other values to log through this tree).
     */
    constructor(level: Int) : super() {
        logLevel = level
    }

    /**
     * Logs a message at debug priority.
     *
     * @param message The message format string.
     * @param args Optional format arguments.
     */
    override fun verbose(message: String?, vararg args: Any?) {
        // In mode 1 this tree logs nothing itself. If AppLogger.trees is empty, the call is
        // dropped. A mode-1 instance must not be among AppLogger.trees, or each call would forward
        // to itself without end.
        when (logLevel) {
            1 -> {
                for (tree in AppLogger.trees) {
                    tree.verbose(message, *args)
                }
            }

            else -> prepareLog(Log.DEBUG, null, message, *args)
        }
    }

    /**
     * Logs a message at info priority.
     *
     * @param message The message format string.
     * @param args Optional format arguments.
     */
    override fun debug(message: String?, vararg args: Any?) {
        when (logLevel) {
            1 -> {
                for (tree in AppLogger.trees) {
                    tree.debug(message, *args)
                }
            }

            else -> prepareLog(Log.INFO, null, message, *args)
        }
    }

    /**
     * Logs a message at warning priority.
     *
     * @param message The message format string.
     * @param args Optional format arguments.
     */
    override fun info(message: String?, vararg args: Any?) {
        when (logLevel) {
            1 -> {
                for (tree in AppLogger.trees) {
                    tree.info(message, *args)
                }
            }

            else -> prepareLog(Log.WARN, null, message, *args)
        }
    }

    /**
     * Logs a message at error priority.
     *
     * @param message The message format string.
     * @param args Optional format arguments.
     */
    override fun warn(message: String?, vararg args: Any?) {
        when (logLevel) {
            1 -> {
                for (tree in AppLogger.trees) {
                    tree.warn(message, *args)
                }
            }

            else -> prepareLog(Log.ERROR, null, message, *args)
        }
    }

    /**
     * Logs a throwable.
     *
     * @param throwable The throwable to log.
     */
    override fun logThrowable(throwable: Throwable?) {
        when (logLevel) {
            1 -> {
                for (tree in AppLogger.trees) {
                    tree.logThrowable(throwable)
                }
            }

            else -> prepareLog(Log.ERROR, throwable, null)
        }
    }

    /**
     * Logs an IO exception.
     *
     * @param exception The IOException to log.
     * @param message The message format string.
     * @param args Optional format arguments.
     */
    override fun logIoException(exception: IOException?, message: String?, vararg args: Any?) {
        when (logLevel) {
            1 -> {
                for (tree in AppLogger.trees) {
                    tree.logIoException(exception, message, *args)
                }
            }

            else -> prepareLog(Log.ERROR, exception, message, *args)
        }
    }

    companion object {
        /**
         * Checks whether a throwable is none of the expected network, web service or business errors.
         * A [NetworkException] is judged by its cause.
         *
         * @param throwable The throwable to check.
         * @return True if the throwable is none of those errors, false otherwise.
         */
        fun isReportable(throwable: Throwable?): Boolean {
            // A NetworkException is judged by its cause, so a NetworkException wrapping a
            // SocketTimeoutException gives false. One with a null cause gives true, as does null
            // itself. A plain IOException also gives true, because only the listed subclasses are
            // matched. SocketTimeoutException and UnknownHostException are not SocketException
            // subclasses, so each needs its own branch.
            return when (throwable) {
                is NetworkException -> isReportable(throwable.cause)
                is SocketException,
                is SSLException,
                is SocketTimeoutException,
                is UnknownHostException,
                is WebServiceException,
                is BusinessException -> false

                else -> true
            }
        }
    }
}
