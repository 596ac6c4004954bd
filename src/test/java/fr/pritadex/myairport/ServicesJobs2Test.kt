package fr.pritadex.myairport

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.servicemenu3.IdentifiableItemModel
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
     * terminal picker, and the terminal picked there (Orly 1) gives the list of that terminal.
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
        }
    }
}
