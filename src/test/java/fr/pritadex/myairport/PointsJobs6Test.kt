package fr.pritadex.myairport

import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import backend.PointsEndpoints
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelConversionFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelHomeFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionAccorHotelSuccessFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PointsJobs6Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** A16: a signed-in user gives their Accor number, keeps two steps of points, converts them and sees the success screen. */
    @Test
    fun a16_convertPointsToAccorHotelsShowsSuccessAndLowersTheBalance() {
        signIn()
        // Read before the conversion so that the check at the end compares against this run's
        // starting balance, not a fixed figure.
        val before = PointsEndpoints.balanceOf("U-1001")
        try {
            openConversion("AH", PointConversionAccorHotelActivity::class.java) { scenario ->
                assertTrue(waitFor { scenario.shownFragment<PointConversionAccorHotelHomeFragment>() != null })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "3081031234567890"
                    a.findViewById<TextView>(R.id.nextButton).performClick()
                }
                assertTrue("no points choice", waitFor { scenario.shownFragment<PointConversionAccorHotelConversionFragment>() != null })
                // The step's text, and a choice of whole steps up to the balance (200, 400, 600): two steps are kept.
                val wheel = { var w: fr.pritadex.myairport.app_main.common.ui.WheelView? = null; scenario.onActivity { a -> w = a.findViewById(R.id.pointsWheelView) }; w!! }
                // Three wheel items are the steps 200, 400 and 600; a count other than 3 means the
                // balance or the step size has changed.
                assertTrue("no choice of steps", waitFor { wheel().getItemsCount() == 3 })
                scenario.onActivity { a ->
                    assertEquals(application.getString(fr.pritadex.myairport.R.string.point_conversion_accorhotel_description, 200, 4),
                        a.findViewById<TextView>(R.id.informationTextView).text.toString())
                    // The user scrolls the wheel one row down, to the second step.
                    wheel().scrollTo(0, wheel().itemHeight)
                    // The checkbox is set straight on the view, so its listener runs inside the
                    // same onActivity block before the convert button is tapped.
                    a.findViewById<CheckBox>(R.id.checkBox).isChecked = true
                    a.findViewById<TextView>(R.id.convertButton).performClick()
                }
                assertTrue("no success screen", waitFor { scenario.shownFragment<PointConversionAccorHotelSuccessFragment>() != null })
            }
            // The wheel scrolled one row lands on the second step, 400 points, so the balance must
            // drop by exactly 400.
            assertEquals(before - 400, PointsEndpoints.balanceOf("U-1001"))
        } finally {
            // This runs even when an assertion fails, so the conversion made here does not change
            // the balance that other tests read.
            PointsEndpoints.resetConversions()
            signOut()
        }
    }

    /** A16 rule: a user whose balance is below one conversion step is told so on the first step and goes no further. */
    @Test
    fun a16_balanceBelowOneStepIsRefusedOnTheFirstStep() {
        // This is another account, whose balance is below one conversion step.
        signIn("paul.martin@example.com", "Orly-2024")
        try {
            openConversion("AH", PointConversionAccorHotelActivity::class.java) { scenario ->
                assertTrue(waitFor { scenario.shownFragment<PointConversionAccorHotelHomeFragment>() != null })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "3081031234567890"
                    a.findViewById<TextView>(R.id.nextButton).performClick()
                }
                var error: CharSequence? = null
                // The result of waitFor is not asserted here; if no error appears, error stays
                // null and the next assertEquals fails against the string "null".
                waitFor { scenario.onActivity { a -> error = a.findViewById<TextInputLayout>(R.id.identifierInputLayout).error }; error != null }
                assertEquals(application.getString(fr.pritadex.myairport.R.string.points_conversion_screen_convert_error_detail), error.toString())
                // The home fragment still showing proves that the flow did not move on to the
                // conversion step.
                assertTrue(scenario.shownFragment<PointConversionAccorHotelHomeFragment>() != null)
            }
        } finally {
            signOut()
        }
    }
}
