/*
 * Provides one object that implements many small callback interfaces with fixed behaviour, plus
 * static helpers. The instance methods log profile installation results, allocate and recycle
 * bitmaps without pooling, rethrow failures and forward remote calls; several others do nothing or
 * return a constant. The companion holds two instances and helpers that resolve a value type
 * handler from a type name, build scene transition options from view-name pairs, push a lifecycle
 * event to an activity, follow a navigation graph to its last start destination, and attach the
 * lifecycle report fragment to an activity.
 */
package app.shared

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.method.KeyListener
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.fragment.app.D0_2
import androidx.fragment.app.K_2
import androidx.fragment.app.k0_2
import androidx.lifecycle.e0_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.z_2
import app.api.ApiClient
import app.api.RemoteCall
import app.bitmappool.BitmapPool
import app.cachekey.CacheKeyUpdater
import app.failure.FailureException
import app.failure.FailureHandler
import app.menu.MenuCallback
import app.menu.MenuModel
import app.navigation.AirlineSearchRoute
import app.navigation.DateSelectionListener
import app.navigation.IntRoute
import app.navigation.LoadCredentialsLambda
import app.navigation.LoginResultHandler
import app.navigation3.NavDestination
import app.navigation.ParkingRepository
import app.navigation.ServiceDetailRoute
import app.navigation.StartDestinationStep
import app.profileinstaller.ProfileInstallCallback
import app.request.RequestArgs
import app.tasks.Task
import app.tasks.TaskCompletionSource
import app.tasks.TaskContinuation
import app.transition.TransitionOptions
import app.transition.TransitionOptionsFactory
import app.util.ViewNamePair
import app.viewmodel.CreationExtras
import java.io.Serializable
import java.security.MessageDigest

class AppCallbacks : MenuCallback, ProfileInstallCallback, BitmapPool, TaskContinuation, RemoteCall, CacheKeyUpdater, h0_2, FailureHandler {

    /**
     * Ignores the requested class and returns a new k0_2(true), cast to T.
     */
    override fun <T : e0_2> create(c: Class<T>): T = k0_2(true) as T

    /**
     * Unlike the overload above, passes itself, the class and the extras on to D0_2.a.
     */
    override fun <T : e0_2> create(c: Class<T>, b: CreationExtras): T = D0_2.a(this, c, b) as T

    override fun onResultReceived(code: Int, data: Any?) {
        // Codes 1 to 8, 10 and 11 map to a result name. Code 9 or any other code logs an empty
        // message.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged at error level with data cast to Throwable, so data that is
        // not a Throwable throws ClassCastException. For example, code 7 with an IOException logs
        // RESULT_IO_EXCEPTION with its stack trace.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    /**
     * No pooling takes place: get and getDirty both allocate a new bitmap on every call.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)

    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)

    /**
     * The bitmap is recycled at once rather than kept for reuse. A null bitmap throws
     * NullPointerException.
     */
    override fun put(bitmap: Bitmap?) { bitmap!!.recycle() }

    /**
     * Never returns normally; the failure is always thrown back to the caller.
     */
    override fun handle(failure: FailureException): Any { throw failure }

    /**
     * Feeds nothing into the digest, so neither the key bytes nor the value affect it.
     */
    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}
    override fun onOpenSubMenu(menu: MenuModel): Boolean = false
    override fun then(task: Task): Any? = null
    override fun accept(client: ApiClient, args: RequestArgs, flag: Boolean, completion: TaskCompletionSource) {
        // All three arguments go to the client unchanged.
        client.execute(args, flag, completion)
    }
    override fun onDiagnosticReceived() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED") }

    override fun trimMemory(level: Int) {}
    override fun clearMemory() {}

    fun handleSpannable(spannable: Spannable): Boolean = false
    /**
     * Appends a line from the path's current point to (length, 0); the result depends on length
     * alone.
     */
    fun appendEdge(length: Float, offset: Float, fraction: Float, path: ParkingResultsCallback) { path.lineTo(length, 0.0f) }
    fun getState(): Bundle? = null
    fun setEnabled(enabled: Boolean) {}
    /**
     * Both wrap methods return their input as is.
     */
    fun wrapKeyListener(listener: KeyListener): KeyListener = listener
    fun wrapInputConnection(connection: InputConnection, info: EditorInfo): InputConnection = connection
    fun refresh() {}

    companion object {

        /**
         * Two distinct objects. They behave the same, because the class holds no state.
         */
        @JvmField
        val sharedInstance = AppCallbacks()
        @JvmField
        val instance = AppCallbacks()

        @JvmStatic
        fun resolveSerializerType(serializerId: String?, packagePrefix: String?): LoginResultHandler = when {
            LoginResultHandler.intType.name == serializerId -> LoginResultHandler.intType
            LoginResultHandler.intArrayType.name == serializerId -> LoginResultHandler.intArrayType
            LoginResultHandler.longType.name == serializerId -> LoginResultHandler.longType
            LoginResultHandler.longArrayType.name == serializerId -> LoginResultHandler.longArrayType
            LoginResultHandler.boolType.name == serializerId -> LoginResultHandler.boolType
            LoginResultHandler.boolArrayType.name == serializerId -> LoginResultHandler.boolArrayType
            LoginResultHandler.stringType.name == serializerId -> LoginResultHandler.stringType
            LoginResultHandler.stringArrayType.name == serializerId -> LoginResultHandler.stringArrayType
            LoginResultHandler.floatType.name == serializerId -> LoginResultHandler.floatType
            LoginResultHandler.floatArrayType.name == serializerId -> LoginResultHandler.floatArrayType
            LoginResultHandler.referenceType.name == serializerId -> LoginResultHandler.referenceType
            serializerId.isNullOrEmpty() -> LoginResultHandler.stringType
            else -> try {
                val className = if (serializerId!!.startsWith(".") && packagePrefix != null) "$packagePrefix$serializerId" else serializerId
                // A trailing "[]" selects an array handler for the element class. Arrays accept
                // Parcelable or Serializable classes, checked in that order, with no enum case.
                if (serializerId.endsWith("[]")) {
                    val base = className.substring(0, className.length - 2)
                    val cls = Class.forName(base)
                    when {
                        Parcelable::class.java.isAssignableFrom(cls) -> ServiceDetailRoute(cls)
                        Serializable::class.java.isAssignableFrom(cls) -> LoadCredentialsLambda(cls)
                        else -> throw IllegalArgumentException("$base is not Serializable or Parcelable.")
                    }
                } else {
                    val cls2 = Class.forName(className)
                    when {
                        Parcelable::class.java.isAssignableFrom(cls2) -> DateSelectionListener(cls2)
                        // Enum is tested before Serializable because every enum is Serializable;
                        // reversing the order would send enums to ParkingRepository.
                        Enum::class.java.isAssignableFrom(cls2) -> IntRoute(cls2)
                        Serializable::class.java.isAssignableFrom(cls2) -> ParkingRepository(cls2)
                        else -> throw IllegalArgumentException("$className is not Serializable or Parcelable.")
                    }
                }
            } catch (cause: ClassNotFoundException) {
                // A missing class is rethrown as an unchecked RuntimeException that wraps the
                // cause. IllegalArgumentException from the checks above passes through unwrapped.
                throw RuntimeException(cause)
            }
        }

        @JvmStatic
        fun makeSceneTransitionOptions(activity: K_2, vararg sharedElements: ViewNamePair): TransitionOptions {
            // Copies each pair into an android.util.Pair, so the spread array matches
            // makeSceneTransition's parameter type.
            val pairs = Array(sharedElements.size) { idx ->
                Pair.create(sharedElements[idx].first as View?, sharedElements[idx].second as String?)
            }
            return TransitionOptions(TransitionOptionsFactory.makeSceneTransition(activity, *pairs))
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: androidx.lifecycle.p_2) {
            // Does nothing unless the activity is a z_2 and its lifecycle is a B_2.
            if (activity is z_2) {
                val lifecycle = activity.lifecycle
                if (lifecycle is androidx.lifecycle.B_2) {
                    lifecycle.e(event)
                }
            }
        }

        @JvmStatic
        fun AirlineSearchRoute.findLast(): NavDestination =
            generateSequence(findNode(startDestinationId, true), StartDestinationStep.instance).last() as NavDestination

        @JvmStatic
        fun injectReportFragment(activity: Activity) {
            // On API 29 and above a lifecycle callbacks object is also registered; the fragment
            // check below runs on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(androidx.lifecycle.T_2())
            }
            val manager = activity.fragmentManager
            // The tag lookup keeps repeated calls from adding a second fragment.
            if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                manager.beginTransaction()
                    .add(androidx.lifecycle.U_2(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit()
                // Runs the commit at once, so the fragment is attached before this method returns.
                manager.executePendingTransactions()
            }
        }
    }
}
