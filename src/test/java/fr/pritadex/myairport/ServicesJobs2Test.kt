package fr.pritadex.myairport

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.poi.ui.PoiTerminalDialogFragment
import app.servicemenu3.IdentifiableItemModel
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Services jobs, started from the services tab of MainActivity, as the user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ServicesJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** X2: a category of the services menu opens the places list of that category, with its places. */
    @Test
    fun x2_serviceCategoryOpensItsPlacesResults() {
        val main = launchMain(AppMainR.id.infos).use { scenario ->
            // The "Pharmacies" category of the services menu.
            val tile = waitForValue {
                val menu = scenario.shownFragment<ServiceFragment>()?.takeIf { it.view != null } ?: return@waitForValue null
                val position = menu.adapter.items.indexOfFirst { (it as? IdentifiableItemModel)?.title == "Pharmacies" }
                if (position >= 0) layout(menu.recyclerView).findViewHolderForAdapterPosition(position)?.itemView else null
            }
            assertTrue("the services tab shows the Pharmacies category", tile != null)
            generateSequence(tile) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // The category's app link, handed back to the app (StartActivity), opens the main screen on it.
            followTo(MAIN_ACTIVITY)
        }
        ActivityScenario.launch<FragmentActivity>(main).use { scenario ->
            val shown = { texts(scenario.shownFragment("ServicePoiResultsFragment")?.view?.findViewById<RecyclerView>(AppMainR.id.recycler_view)?.let(::layout)) }
            assertTrue(shown().toString(), waitFor { "Pharmacie Orly" in shown() })
            assertTrue(shown().toString(), "Mode Avenue" !in shown())
        }
    }

    /**
     * R5: a services link with a terminal opens the places list with its terminal button; the button opens the
     * terminal picker, and the terminal picked there (Orly 1) gives the list of that terminal. The picker's nearest
     * terminal, from the device's location (Terminal 2E), goes back to the list, whose search there finds nothing.
     */
    @Test
    fun r5_terminalButtonPicksAnotherTerminalForThePlaces() {
        val main = followTo(MAIN_ACTIVITY, appLink("myairport://services_search?query=Pharmacie&terminalId=12&airportId=1"))
        ActivityScenario.launch<FragmentActivity>(main).use { scenario ->
            val results = { scenario.shownFragment("ServicePoiResultsFragment") }
            val button = { results()?.view?.findViewById<TextView>(AppMainR.id.button_select) }
            assertTrue("the places list shows its terminal button", waitFor { button()?.visibility == View.VISIBLE })
            button()!!.performClick()
            assertTrue("the terminal picker lists Orly 1", waitFor {
                clickText(scenario.sheet("PoiLocationTerminalFragment")?.dialog?.findViewById<RecyclerView>(2114322780)?.let(::layout), "Orly 1")
            })
            val shown = { texts(results()?.view?.findViewById<RecyclerView>(AppMainR.id.recycler_view)?.let(::layout)) }
            waitFor { "Pharmacie Orly" in shown() && button()?.text.toString() == "Orly 1" }
            assertTrue(shown().toString(), "Pharmacie Orly" in shown())
            assertTrue(button()?.text.toString(), button()?.text.toString() == "Orly 1")

            // The picker's nearest-terminal button asks the location permission (the system's dialog, which grants it)
            // and takes the device's fix, at Terminal 2E: the sheet shows Terminal 2E, and its close button hands it
            // back to the list. No pharmacy is there: the list's no-data view shows, and none of Orly 1's rows.
            button()!!.performClick()
            val sheet = { scenario.sheet("PoiLocationTerminalFragment") as? PoiTerminalDialogFragment }
            assertTrue("the terminal picker opens", waitFor { sheet()?.dialog?.isShowing == true })
            sheet()!!.dialog!!.findViewById<View>(AppMainR.id.poi_terminal_dialog_fragment_button).performClick()
            idle()
            val asked = shadowOf(scenario.activity).nextStartedActivityForResult
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked?.intent?.action)
            shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(scenario.activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
            // The device's GPS gives its fix, at Terminal 2E, as it goes on doing while the app listens.
            val gps = shadowOf(application.getSystemService(LocationManager::class.java))
            val nearest = { sheet()?.airportTextView?.takeIf { it.isShown }?.text?.toString() }
            waitFor { gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 49.004; longitude = 2.571 }); nearest() == "Terminal 2E" }
            assertEquals("Terminal 2E", nearest())
            sheet()!!.toolbarNavigationButton.performClick()
            assertTrue(button()?.text.toString(), waitFor { button()?.text.toString() == "Terminal 2E" })
            val list = { layout(results()!!.requireView()) }
            assertTrue("the no-data view shows", waitFor { findText(list(), application.getString(AppMainR.string.no_service_found)) != null })
            assertEquals(null, findText(list(), "Pharmacie Orly"))
        }
    }
}
