package fr.pritadex.myairport

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S1: the launcher opens StartActivity, which checks maintenance and opens MainActivity; S7: the maintenance screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    @Test fun s1_launcherOpensMainActivity() {
        followTo(MAIN_ACTIVITY, launcher())
    }

    /**
     * S7: with the server down (its health check fails) and maintenance on in Remote Config, the launcher opens the
     * maintenance screen with the configured message; its retry closes it once the server answers again.
     */
    @Test fun s7_launcherShowsMaintenanceAndRetryClosesItWhenTheServerAnswers() {
        publishRemoteConfig(mapOf("server_down" to "true", "server_down_message_title" to "Maintenance in progress",
            "server_down_message_description" to "Back soon", "server_down_close_app" to "false"))
        BackendStandIn.state.serverDown = true
        try {
            val maintenance = followTo("fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity", launcher())
            ActivityScenario.launch<FragmentActivity>(maintenance).use { scenario ->
                val title = { scenario.activity.findViewById<TextView>(R.id.tv_title).text.toString() }
                waitFor { title().isNotEmpty() }
                assertEquals("Maintenance in progress", title())
                BackendStandIn.state.serverDown = false
                scenario.activity.findViewById<MaterialButton>(R.id.btn_refresh_check).performClick()
                assertTrue(waitFor { scenario.activity.isFinishing })
            }
        } finally {
            BackendStandIn.state.serverDown = false
            publishRemoteConfig(emptyMap())
        }
    }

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
