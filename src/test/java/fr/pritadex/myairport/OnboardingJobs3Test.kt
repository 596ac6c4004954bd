package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.common.MyAirportApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingJobs3Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    private fun idle(times: Int = 1) = repeat(times) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun waitFor(done: () -> Boolean) = repeat(400) { if (!done()) idle() }

    /** Every text shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** S5: the onboarding shows its three pages; next goes through them and the last one validates. */
    @Test
    fun s5_onboardingPagesEndWithValidate() {
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity")
        ActivityScenario.launchActivityForResult<Activity>(intent).use { scenario ->
            fun pager(): ViewPager2 { var p: ViewPager2? = null; scenario.onActivity { p = it.findViewById(R.id.viewPager) }; return p!! }
            val title1 = app.getString(fr.pritadex.myairport.R.string.onboarding_title_1)
            waitFor { title1 in texts(pager()) }
            assertTrue(texts(pager()).toString(), title1 in texts(pager()))
            repeat(2) { scenario.onActivity { it.findViewById<MaterialButton>(R.id.next_button).performClick() }; idle(5) }
            assertEquals(2, pager().currentItem)
            val title3 = app.getString(fr.pritadex.myairport.R.string.onboarding_title_3)
            waitFor { title3 in texts(pager()) }
            assertTrue(texts(pager()).toString(), title3 in texts(pager()))
            scenario.onActivity {
                val next = it.findViewById<MaterialButton>(R.id.next_button)
                assertEquals(it.getString(fr.pritadex.myairport.R.string.onboarding_validate), next.text.toString())
                next.performClick()
            }
            idle()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }
}
