package fr.pritadex.myairport

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.poi.ui.PoiFilterDialogFragment
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The places along a flight (R8) and their filter sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs4Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /**
     * R8: the shops tile of a departure's roadmap detail opens the places along that flight: the shops of its terminal
     * (Terminal 2E), titled as shops, without its restaurants; a place tapped opens its detail; the filter action opens
     * PoiFilterDialogFragment with the current flags, and the partner flag chosen there reloads the list with it.
     */
    @Test
    fun r8_roadmapShopsTileListsThePlacesAlongTheFlight() {
        signIn() // the roadmap's link needs the user
        try {
            val detail = followTo(RoadmapDetailsActivity::class.java.name, appLink("myairport://roadmap?roadmapId=RM-1001-1"))
            val places = ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
                val tile = { scenario.activity.viewModel.tilesLiveData.value.orEmpty().indexOfFirst { t -> (t as? TileModel)?.code == "shopTerminal" } }
                assertTrue(waitFor { tile() >= 0 })
                clickRow(scenario.activity.findViewById(R.id.tilesRecyclerView), tile())
                followTo(RoadmapPoiActivity::class.java.name)
            }
            ActivityScenario.launch<RoadmapPoiActivity>(places).use { scenario ->
                val activity = scenario.activity
                val shown = { texts(activity.findViewById<RecyclerView>(R.id.results_list)?.let(::layout)) }
                assertTrue(waitFor { "Mode Avenue" in shown() })
                assertTrue(shown().toString(), "Cafe du Quai" !in shown())
                assertEquals(application.getString(2131822336), texts(activity.findViewById(fr.pritadex.myairport.R.id.screen_title)).single())
                // A place tapped in the list opens its detail with that place.
                rows(activity.findViewById(R.id.results_list)).first { "Mode Avenue" in texts(it.itemView) }.itemView.performClick()
                assertTrue(followTo(PoiDetailsActivity::class.java.name).hasExtra("poi"))
                // The detail covers the list (stopped), and the user comes back to it (resumed): the platform shows again
                // the row that the transition to the detail hid.
                scenario.moveToState(Lifecycle.State.CREATED)
                scenario.moveToState(Lifecycle.State.RESUMED)
                // The filter action opens the places filter sheet with the current flags; the partner switch turned on
                // and the sheet closed send the filter back, and the list reloads with it.
                val results = scenario.shownFragment<RoadmapPoiResultsFragment>()!!
                activity.findViewById<View>(fr.pritadex.myairport.R.id.screen_top_button).performClick()
                val sheet = waitForValue { allFragments(activity).filterIsInstance<PoiFilterDialogFragment>().firstOrNull()?.takeIf { it.dialog?.isShowing == true } }!!
                val state = results.viewModel.roadmapState.value!!
                assertEquals(state.isLoyalty, sheet.requireArguments().get("poi_is_loyalty"))
                assertTrue(waitFor { sheet.viewModel.isLoyalty.value == false && !sheet.partnerSwitch.isChecked })
                sheet.partnerSwitch.performClick()
                sheet.toolbarNavigationButton.performClick()
                assertTrue(waitFor { results.viewModel.roadmapState.value?.isLoyalty == true })
                assertEquals(state.isPublic, results.viewModel.roadmapState.value!!.isPublic)
                assertTrue(shown().toString(), waitFor { "Mode Avenue" in shown() })
            }
        } finally {
            signOut()
        }
    }
}
