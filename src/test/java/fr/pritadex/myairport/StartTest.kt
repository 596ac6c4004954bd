package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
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

/** S1: the launcher opens StartActivity, which checks maintenance and opens MainActivity. */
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

    /** S7: the maintenance screen retries, and closes once the server answers. */
    @Test fun s7_serverDownRetryClosesWhenTheServerAnswers() {
        BackendStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            var finishing = false
            scenario.onActivity { it.findViewById<MaterialButton>(R.id.btn_refresh_check).performClick() }
            repeat(400) {
                if (!finishing) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { finishing = it.isFinishing }
                }
            }
            assertTrue(finishing)
        }
    }
}
