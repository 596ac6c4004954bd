package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import backend.PointsEndpoints
import di.DaggerAppComponent
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.shownFragments
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueConversionFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueHomeFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueSuccessFragment
import fr.pritadex.myairport.common.MyAirportApplication
import instance.GetAppInstanceIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PointsJobs7Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    private fun signIn(email: String, password: String) = runBlocking {
        repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
        component.userSessionFlowProvider.get().updateUserSession(email, password)
    }

    private fun signOut() = runBlocking { component.userRepositoryProvider.get().run { clearCache(); clearUserData() } }

    private inline fun <reified F> ActivityScenario<FragmentActivity>.shows(): Boolean {
        var shown = false
        onActivity { a -> shown = shownFragments(a).any { it is F } }
        return shown
    }

    /** A16: a signed-in user follows the conversion link with the Flying Blue partner, gives their number, converts one step and sees the success screen. */
    @Test
    fun a16_convertPointsToFlyingBlueShowsSuccessAndLowersTheBalance() {
        signIn("jane.doe@example.com", "Passw0rd!")
        val before = PointsEndpoints.balanceOf("U-1001")
        try {
            val chooser = "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity"
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://points_conversion?partner=FB")).setPackage(app.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var toChooser: Intent? = null
            ActivityScenario.launch<Activity>(link).use {
                idleUntil { toChooser = toChooser ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == chooser }; toChooser != null }
            }
            var toFlyingBlue: Intent? = null
            ActivityScenario.launch<Activity>(toChooser!!).use { scenario ->
                idleUntil { scenario.onActivity { a -> toFlyingBlue = toFlyingBlue ?: shadowOf(a).nextStartedActivityForResult?.intent }; toFlyingBlue != null }
            }
            assertEquals(PointConversionFlyingBlueActivity::class.java.name, toFlyingBlue!!.component?.className)
            ActivityScenario.launch<FragmentActivity>(toFlyingBlue).use { scenario ->
                assertTrue(idleUntil { scenario.shows<PointConversionFlyingBlueHomeFragment>() })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "1234567890"
                    a.findViewById<TextView>(R.id.submitButton).performClick()
                }
                assertTrue("no points choice", idleUntil { scenario.shows<PointConversionFlyingBlueConversionFragment>() })
                scenario.onActivity { a ->
                    a.findViewById<CheckBox>(R.id.checkBox).isChecked = true
                    a.findViewById<TextView>(R.id.convertButton).performClick()
                }
                assertTrue("no success screen", idleUntil { scenario.shows<PointConversionFlyingBlueSuccessFragment>() })
            }
            assertEquals(before - 100, PointsEndpoints.balanceOf("U-1001"))
        } finally {
            PointsEndpoints.resetConversions()
            signOut()
        }
    }
}
