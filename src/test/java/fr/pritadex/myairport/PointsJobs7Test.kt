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
import fr.pritadex.myairport.AccountJobs5Test.Companion.signIn
import fr.pritadex.myairport.AccountJobs5Test.Companion.signOut
import fr.pritadex.myairport.PointsJobs6Test.Companion.openConversion
import fr.pritadex.myairport.PointsJobs6Test.Companion.shows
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

    /** A16: a signed-in user follows the conversion link with the Flying Blue partner, gives their number, converts three steps and sees the success screen. */
    @Test
    fun a16_convertPointsToFlyingBlueShowsSuccessAndLowersTheBalance() {
        signIn("jane.doe@example.com", "Passw0rd!")
        val before = PointsEndpoints.balanceOf("U-1001")
        try {
            openConversion("FB", PointConversionFlyingBlueActivity::class.java) { scenario ->
                assertTrue(idleUntil { scenario.shows<PointConversionFlyingBlueHomeFragment>() })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "1234567890"
                    a.findViewById<TextView>(R.id.submitButton).performClick()
                }
                assertTrue("no points choice", idleUntil { scenario.shows<PointConversionFlyingBlueConversionFragment>() })
                // The step's text, and a choice of whole steps of 100 up to the balance of 700: three steps are kept.
                val wheel = { var w: fr.pritadex.myairport.app_main.common.ui.WheelView? = null; scenario.onActivity { a -> w = a.findViewById(R.id.pointsWheelView) }; w!! }
                assertTrue("no choice of steps", idleUntil { wheel().getItemsCount() == 7 })
                scenario.onActivity { a ->
                    assertEquals(app.getString(fr.pritadex.myairport.R.string.point_conversion_flying_blue_conversion_information, 100, 50, 100, 100),
                        a.findViewById<TextView>(R.id.informationTextView).text.toString())
                    wheel().setSelection(2)
                    a.findViewById<CheckBox>(R.id.checkBox).isChecked = true
                    a.findViewById<TextView>(R.id.convertButton).performClick()
                }
                assertTrue("no success screen", idleUntil { scenario.shows<PointConversionFlyingBlueSuccessFragment>() })
            }
            assertEquals(before - 300, PointsEndpoints.balanceOf("U-1001"))
        } finally {
            PointsEndpoints.resetConversions()
            signOut()
        }
    }
}
