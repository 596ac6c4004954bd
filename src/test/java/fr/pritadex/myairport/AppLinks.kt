package fr.pritadex.myairport

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf

/**
 * The next activity intent that the app starts. An app link that the app opens through the system (a VIEW intent
 * that the manifest gives to the app: NavigationUtils2.openUri outside an instant app) is handed back to the app as
 * the system does, so that the screen it routes to comes next.
 */
fun Application.nextStartedActivityFollowingAppLinks(): Intent? {
    val started = shadowOf(this).nextStartedActivity ?: return null
    val link = Intent(started).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (started.component != null || packageManager.resolveActivity(link, 0) == null) return started
    ActivityScenario.launch<Activity>(link)
    return nextStartedActivityFollowingAppLinks()
}
