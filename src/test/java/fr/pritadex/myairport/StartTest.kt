package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertTrue
import com.google.android.material.button.MaterialButton

/** S1: the launcher opens StartActivity, which checks maintenance and opens MainActivity; S7: the maintenance screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun s1_launcherOpensMainActivity() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Activity>(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use {
            var next: Intent? = null
            repeat(400) {
                if (next == null) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    next = shadowOf(app).nextStartedActivity
                }
            }
            assertEquals("fr.pritadex.myairport.app_main.common.ui.MainActivity", next?.component?.className)
        }
    }

    /**
     * S7: with the server down (its health check fails) and maintenance on in Remote Config, the launcher opens the
     * maintenance screen with the configured message; its retry closes it once the server answers again.
     */
    @Test fun s7_launcherShowsMaintenanceAndRetryClosesItWhenTheServerAnswers() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        publishRemoteConfig(mapOf("server_down" to "true", "server_down_message_title" to "Maintenance in progress",
            "server_down_message_description" to "Back soon", "server_down_close_app" to "false"))
        BackendStandIn.state.serverDown = true
        try {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var next: Intent? = null
            ActivityScenario.launch<Activity>(launch).use {
                waitFor { next = next ?: shadowOf(app).nextStartedActivity; next != null }
            }
            assertEquals("fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity", next?.component?.className)
            ActivityScenario.launch<FragmentActivity>(next!!).use { scenario ->
                var title = ""
                waitFor { scenario.onActivity { title = it.findViewById<TextView>(R.id.tv_title).text.toString() }; title.isNotEmpty() }
                assertEquals("Maintenance in progress", title)
                BackendStandIn.state.serverDown = false
                scenario.onActivity { it.findViewById<MaterialButton>(R.id.btn_refresh_check).performClick() }
                var finishing = false
                waitFor { scenario.onActivity { finishing = it.isFinishing }; finishing }
                assertTrue(finishing)
            }
        } finally {
            BackendStandIn.state.serverDown = false
            publishRemoteConfig(emptyMap())
        }
    }

    /** Runs the main looper until [done] (up to 20 s). */
    private fun waitFor(done: () -> Boolean) =
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    /**
     * Host side, as the Remote Config console publishes values and the app has fetched and activated them: the
     * activated values of the app's Remote Config; none when [values] is empty.
     */
    private fun publishRemoteConfig(values: Map<String, String>) {
        val activated = FirebaseRemoteConfig::class.java.getDeclaredField("activatedConfigsCache")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as ConfigCacheClient
        if (values.isEmpty()) return activated.clear()
        val saved = activated.put(ConfigContainer.newBuilder().replaceConfigsWith(values).build())
        repeat(200) { if (!saved.isComplete) Thread.sleep(20) }
    }
}
