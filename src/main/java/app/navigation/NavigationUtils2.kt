/*
 * Opens app screens, deep links and outside URLs through Android intents. launchForResult
 * registers a one-off result callback keyed by the activity class name, copies typed parameters
 * into extras and launches, reporting RESULT_CANCELED if the launch throws. navigate turns a
 * DeepLink into a Uri with buildUri and passes it to openUri, which goes through DeepLinkHandler
 * in instant apps and through the system otherwise. Most openers log exceptions rather than
 * rethrow them.
 */
package app.navigation

import fr.pritadex.myairport.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.logging.AppLogger
import app.mapper.ResultDataCallback
import kotlin.jvm.internal.Ref

/** The name the URL and route openers are called by in the booking and form screens. */
typealias RouteLauncher = NavigationUtils2

object NavigationUtils2 {
    /**
     * The result arrives through onComplete; a null onComplete becomes a no-op callback for the
     * registry and nothing is called on failure.
     */
    fun launchForResult(
        destination: ActivityDestination,
        activity: ComponentActivity,
        onComplete: ((Any?) -> Unit)?
    ) {
        // The launcher sits in a Ref because ResultDataCallback is built before register returns,
        // so it receives a holder that the assignment fills in.
        val ref = Ref.ObjectRef<ActivityResultLauncher<Intent>?>()
        // Registering through the registry directly works outside the activity's initialization,
        // keyed by the destination's class name.
        ref.element = activity.activityResultRegistry.register(
            destination.activityClassName,
            ActivityResultContracts.StartActivityForResult(),
            ResultDataCallback(ref, onComplete ?: {}, 1)
        )
        val intent = Intent()
        intent.setClassName(activity, destination.activityClassName)
        val bundle = Bundle()
        // Each parameter is put into the extras according to its declared type
        for (queryParam in destination.params ?: emptyList()) {
            val value = queryParam.value
            val key = queryParam.key
            // The branch follows ArgumentType's declaration position, so reordering that enum
            // changes which put runs; a null value or a mismatched runtime type fails the cast and
            // throws here, outside the try, and unlisted ordinals are skipped.
            when (queryParam.type.ordinal) {
                0 -> bundle.putInt(key, value as Int)
                1 -> bundle.putLong(key, value as Long)
                2 -> bundle.putFloat(key, value as Float)
                3, 7 -> bundle.putString(key, value as String)
                4 -> bundle.putBoolean(key, value as Boolean)
                5 -> bundle.putIntegerArrayList(key, value as ArrayList<Int>)
                6 -> bundle.putStringArrayList(key, value as ArrayList<String>)
            }
        }
        intent.putExtras(bundle)
        // launch can throw, for example when no activity matches the class name; the launcher is
        // then unregistered to free its key and the caller gets a cancelled result.
        try {
            ref.element?.launch(intent, null)
        } catch (e: Exception) {
            ref.element?.unregister()
            AppLogger.d(e)
            onComplete?.invoke(ActivityResult(Activity.RESULT_CANCELED, null))
        }
    }

    /**
     * Hands the URL to whatever handles ACTION_VIEW; a missing handler is only logged, so the
     * caller gets no signal.
     */
    fun openExternalUrl(context: Context, url: String) {
        try {
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.setData(Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * When pair is given, it adds one Parcelable extra under its string key.
     */
    fun openUri(uri: Uri, context: Context, pair: Pair<String, Parcelable>?) {
        val intent = Intent("android.intent.action.VIEW", uri)
        if (pair != null) {
            intent.putExtra(pair.first, pair.second)
        }
        // In an instant app's Activity, the intent goes through DeepLinkHandler instead of the
        // system, and errors there are not caught here.
        if (context is Activity && context.packageManager.isInstantApp) {
            DeepLinkHandler.handleIntent(context, intent)
            return
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * Builds the link's Uri and opens it with no extras.
     */
    fun navigate(link: DeepLink, context: Context) {
        openUri(buildUri(link, context), context, null)
    }

    /**
     * True when the scheme equals either app scheme string resource; a uri with no scheme yields
     * false, since null never equals a string.
     */
    fun isAppScheme(context: Context, uri: Uri): Boolean =
        uri.scheme == context.getString(R.string.deeplinkScheme) || uri.scheme == context.getString(R.string.urlDeeplinkAllScheme)

    /**
     * Sends the user to the device's home screen, not to an in-app home.
     */
    fun goToHome(activity: Activity) {
        try {
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.HOME")
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * The prefix depends on the link type: a NavigationTarget gets R.string.uri, a
     * NavigableDestination gets R.string.url, and any other link gets only its name;
     * NavigationTarget is checked first.
     */
    fun buildUri(link: DeepLink, context: Context): Uri {
        var uri = Uri.parse(
            (if (link is NavigationTarget) context.getString(R.string.uri)
            else if (link is NavigableDestination) context.getString(R.string.url)
            else "") + link.name
        )
        // Only parameters with a value are appended, via toString, and each append rebuilds the
        // Uri; for example, date null and isArrival true yield only ?isArrival=true.
        for (queryParam in link.params ?: emptyList()) {
            if (queryParam.value != null) {
                uri = uri.buildUpon().appendQueryParameter(queryParam.key, queryParam.value.toString()).build()
            }
        }
        return uri
    }

    /**
     * Returns null instead of throwing when parsing fails, after logging the exception.
     */
    fun parseUriOrNull(s: String): Uri? = try {
        Uri.parse(s)
    } catch (e: Exception) {
        AppLogger.d(e)
        null
    }
}
