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
import backend.PointsEndpoints
import di.DaggerAppComponent
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.shownFragments
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelConversionFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelHomeFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelSuccessFragment
import fr.pritadex.myairport.common.MyAirportApplication
import com.google.android.material.textfield.TextInputLayout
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
class PointsJobs6Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }

        private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

        /** Follows the conversion link with [partner] through the chooser, and opens the partner's conversion [activity] it starts. */
        fun openConversion(partner: String, activity: Class<*>, test: (ActivityScenario<FragmentActivity>) -> Unit) {
            val chooser = "fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity"
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("myairport://points_conversion?partner=$partner")).setPackage(app.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var toChooser: Intent? = null
            ActivityScenario.launch<Activity>(link).use {
                idleUntil { toChooser = toChooser ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == chooser }; toChooser != null }
            }
            var toPartner: Intent? = null
            ActivityScenario.launch<Activity>(toChooser!!).use { scenario ->
                idleUntil { scenario.onActivity { a -> toPartner = toPartner ?: shadowOf(a).nextStartedActivityForResult?.intent }; toPartner != null }
            }
            assertEquals(activity.name, toPartner!!.component?.className)
            ActivityScenario.launch<FragmentActivity>(toPartner).use(test)
        }

        internal inline fun <reified F> ActivityScenario<FragmentActivity>.shows(): Boolean {
            var shown = false
            onActivity { a -> shown = shownFragments(a).any { it is F } }
            return shown
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    /** A16: a signed-in user gives their Accor number, keeps two steps of points, converts them and sees the success screen. */
    @Test
    fun a16_convertPointsToAccorHotelsShowsSuccessAndLowersTheBalance() {
        signIn("jane.doe@example.com", "Passw0rd!")
        val before = PointsEndpoints.balanceOf("U-1001")
        try {
            openConversion("AH", PointConversionAccorHotelActivity::class.java) { scenario ->
                assertTrue(idleUntil { scenario.shows<PointConversionAccorHotelHomeFragment>() })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "3081031234567890"
                    a.findViewById<TextView>(R.id.nextButton).performClick()
                }
                assertTrue("no points choice", idleUntil { scenario.shows<PointConversionAccorHotelConversionFragment>() })
                // The step's text, and a choice of whole steps up to the balance (200, 400, 600): two steps are kept.
                val wheel = { var w: fr.pritadex.myairport.app_main.common.ui.WheelView? = null; scenario.onActivity { a -> w = a.findViewById(R.id.pointsWheelView) }; w!! }
                assertTrue("no choice of steps", idleUntil { wheel().getItemsCount() == 3 })
                scenario.onActivity { a ->
                    assertEquals(app.getString(fr.pritadex.myairport.R.string.point_conversion_accorhotel_description, 200, 4),
                        a.findViewById<TextView>(R.id.informationTextView).text.toString())
                    wheel().setSelection(1)
                    a.findViewById<CheckBox>(R.id.checkBox).isChecked = true
                    a.findViewById<TextView>(R.id.convertButton).performClick()
                }
                assertTrue("no success screen", idleUntil { scenario.shows<PointConversionAccorHotelSuccessFragment>() })
            }
            assertEquals(before - 400, PointsEndpoints.balanceOf("U-1001"))
        } finally {
            PointsEndpoints.resetConversions()
            signOut()
        }
    }

    /** A16 rule: a user whose balance is below one conversion step is told so on the first step and goes no further. */
    @Test
    fun a16_balanceBelowOneStepIsRefusedOnTheFirstStep() {
        signIn("paul.martin@example.com", "Orly-2024")
        try {
            openConversion("AH", PointConversionAccorHotelActivity::class.java) { scenario ->
                assertTrue(idleUntil { scenario.shows<PointConversionAccorHotelHomeFragment>() })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "3081031234567890"
                    a.findViewById<TextView>(R.id.nextButton).performClick()
                }
                var error: CharSequence? = null
                idleUntil { scenario.onActivity { a -> error = a.findViewById<TextInputLayout>(R.id.identifierInputLayout).error }; error != null }
                assertEquals(app.getString(fr.pritadex.myairport.R.string.points_conversion_screen_convert_error_detail), error.toString())
                assertTrue(scenario.shows<PointConversionAccorHotelHomeFragment>())
            }
        } finally {
            signOut()
        }
    }
}
