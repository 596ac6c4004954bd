/*
 * One Robolectric test drives the Flying Blue points conversion through its home, conversion and
 * success fragments, with the same pattern as the Accor test. It signs in, gives a member number,
 * chooses a step on the points wheel, ticks the checkbox and converts. The balance from
 * PointsEndpoints is read before and after to prove that the backend took the points. The finally
 * block resets the conversions and signs out, whether or not an assertion failed.
 */
package fr.pritadex.myairport

import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import backend.PointsEndpoints
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueActivity
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueConversionFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueHomeFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PointsJobs7Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** A16: a signed-in user follows the conversion link with the Flying Blue partner, gives their number, converts three steps and sees the success screen. */
    @Test
    fun a16_convertPointsToFlyingBlueShowsSuccessAndLowersTheBalance() {
        signIn()
        val before = PointsEndpoints.balanceOf("U-1001")
        try {
            openConversion("FB", PointConversionFlyingBlueActivity::class.java) { scenario ->
                assertTrue(waitFor { scenario.shownFragment<PointConversionFlyingBlueHomeFragment>() != null })
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.identifierEditText).text = "1234567890"
                    // Here the home fragment moves on with submitButton, where the Accor flow uses
                    // nextButton.
                    a.findViewById<TextView>(R.id.submitButton).performClick()
                }
                assertTrue("no points choice", waitFor { scenario.shownFragment<PointConversionFlyingBlueConversionFragment>() != null })
                // The step's text, and a choice of whole steps of 100 up to the balance of 700: three steps are kept.
                val wheel = { var w: fr.pritadex.myairport.app_main.common.ui.WheelView? = null; scenario.onActivity { a -> w = a.findViewById(R.id.pointsWheelView) }; w!! }
                // Seven items are the steps 100 through 700, one for each 100 points of the
                // balance.
                assertTrue("no choice of steps", waitFor { wheel().getItemsCount() == 7 })
                scenario.onActivity { a ->
                    assertEquals(application.getString(fr.pritadex.myairport.R.string.point_conversion_flying_blue_conversion_information, 100, 50, 100, 100),
                        a.findViewById<TextView>(R.id.informationTextView).text.toString())
                    // setSelection is zero-based, so index 2 picks the third step, 300 points,
                    // with no scroll needed.
                    wheel().setSelection(2)
                    a.findViewById<CheckBox>(R.id.checkBox).isChecked = true
                    a.findViewById<TextView>(R.id.convertButton).performClick()
                }
                assertTrue("no success screen", waitFor { scenario.shownFragment<PointConversionFlyingBlueSuccessFragment>() != null })
            }
            // With the third step chosen, the balance must fall by exactly 300.
            assertEquals(before - 300, PointsEndpoints.balanceOf("U-1001"))
        } finally {
            // This undoes the conversion's effect on the balance so that other tests read the same
            // starting balance.
            PointsEndpoints.resetConversions()
            signOut()
        }
    }
}
