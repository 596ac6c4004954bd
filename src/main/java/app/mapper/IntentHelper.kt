/*
 * Stateless intent and bitmap helpers: restarting the app through ProcessPhoenix, opening this
 * app's settings page with a one-shot launcher, rotating a bitmap, starting the dialer and
 * composing an email. Each works only from its arguments.
 */
package app.mapper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.ProcessPhoenix
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.internal.Ref

object IntentHelper {

    /**
     * Hands the package's launch intent, set to clear the old task and carry data, to
     * ProcessPhoenix along with the current pid. It throws IllegalStateException when the package
     * has no launch intent.
     */
    fun restartApp(context: Context, data: Uri?) {

        val restartIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error(
                "Unable to determine default activity for " + context.packageName +
                    ". Does an activity specify the DEFAULT category in its intent filter?"
            )

        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        restartIntent.data = data
        val phoenixIntent = Intent(context, ProcessPhoenix::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        phoenixIntent.putParcelableArrayListExtra(
            "phoenix_restart_intents", arrayListOf(restartIntent)
        )
        phoenixIntent.putExtra("phoenix_main_process_pid", android.os.Process.myPid())
        context.startActivity(phoenixIntent)
    }

    /**
     * The launcher is registered under a fixed key, and its callback unregisters it and runs
     * callback once the settings screen returns.
     */
    fun openAppSettings(host: FragmentActivity, callback: () -> Unit) {
        // The Ref lets the callback, built before register returns, reach the launcher later.
        val resultLauncher: Ref.ObjectRef<ActivityResultLauncher<Intent>?> = Ref.ObjectRef()
        resultLauncher.element =
            host.activityResultRegistry.register(
                "appSettingsResultKey",
                ActivityResultContracts.StartActivityForResult(),
                ResultLauncherCallback(resultLauncher, callback, 0),
            )
        val intent =
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:${host.applicationContext.packageName}")
            }
        // If launching throws, unregister and callback still run, so callback runs on failure too.
        try {
            resultLauncher.element?.launch(intent, null)
        } catch (e: Exception) {
            resultLauncher.element?.unregister()
            callback()
        }
    }

    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {

        // Scaling to the same size yields a same-size bitmap. The pivot uses integer halves, so a
        // 101x50 source rotates about (50, 25).
        val newBitmap = Bitmap.createScaledBitmap(source, source.width, source.height, true)

        val matrix = Matrix()
        matrix.setRotate(angle, source.width.div(2).toFloat(), source.height.div(2).toFloat())
        val rotatedBitmap =
            Bitmap.createBitmap(
                newBitmap, 0, 0, newBitmap.width, newBitmap.height, matrix,
                true
            )
        // The intermediate copy is recycled only if it is neither the source nor the result,
        // because either createBitmap call can return its input.
        if (newBitmap !== source && newBitmap !== rotatedBitmap) {
            newBitmap.recycle()
        }
        return rotatedBitmap
    }

    /**
     * The number gets the calling prefix, so dialNumber's prefix check always passes.
     */
    fun callPhoneNumber(host: FragmentActivity, phoneNumber: String) {
        val phoneBaseString = host.getString(R.string.phone_number_calling_intent)
        dialNumber(host, "$phoneBaseString$phoneNumber")
    }

    fun dialNumber(context: Context, url: String) {
        val phoneBaseString = context.getString(R.string.phone_number_calling_intent)
        // URLs without the prefix (case-sensitive) are ignored, and the dialer opens only if some
        // activity resolves the intent.
        if (url.startsWith(phoneBaseString, false)) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse(url)
            if (callIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(callIntent)
            }
        }
    }


    /**
     * Blank addresses, and null or blank subject or text, are left out of the intent.
     */
    fun sendEmail(email: String, subject: String?, text: String?, context: Context) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        if (!email.isBlank()) {
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
        if (subject != null && !subject.isBlank()) {
            // The subject is decoded twice, so "%2520" becomes "%20", then a space. A malformed
            // escape drops only the subject.
            try {
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, URLDecoder.decode(URLDecoder.decode(subject, "UTF-8"), "UTF-8"))
            } catch (ex: UnsupportedEncodingException) {
            } catch (ex: IllegalArgumentException) {
            }

        }
        if (text != null && !text.isBlank()) {
            // The decoded body is parsed as HTML into styled text; a decoding error drops only the
            // body.
            try {
                // The text is decoded only once before going through HtmlCompat.fromHtml.
                emailIntent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(URLDecoder.decode((text), "UTF-8"), HtmlCompat.FROM_HTML_MODE_LEGACY))
            } catch (ex: UnsupportedEncodingException) {
            } catch (ex: IllegalArgumentException) {
            }

        }
        // Nothing happens when no activity resolves the intent.
        if (emailIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(emailIntent)
        }

    }
}
