package app.instant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Whether the app runs as an Instant App, and the prompt that installs the full app. */
class InstantAppHelper private constructor(private val context: Context) {

    fun isInstantApp(): Boolean = context.packageManager.isInstantApp

    companion object {
        fun from(context: Context) = InstantAppHelper(context)

        /** Opens the store page of the full app; [postInstallIntent] is what the installed app should open. */
        fun showInstallPrompt(activity: Activity, postInstallIntent: Intent, requestCode: Int) {
            val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
                .putExtra(Intent.EXTRA_INTENT, postInstallIntent)
            activity.startActivityForResult(store, requestCode)
        }
    }
}
