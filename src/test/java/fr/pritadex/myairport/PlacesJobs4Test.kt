package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.poi.ui.PoiFilterDialogFragment
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import fr.pritadex.myairport.PlacesJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.PlacesJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiActivity
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Places jobs of round 11: the places along a flight (R8) and their filter sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs4Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as MyAirportApplication).appComponent as di.DaggerAppComponent

    /** The activity that [link] opens, as the app routes it. */
    private fun routed(link: Intent, className: String): Intent {
        var opened: Intent? = null
        ActivityScenario.launch<Activity>(link.setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use {
            assertTrue(idleUntil { opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == className } ?: opened; opened != null })
        }
        return opened!!
    }

    /**
     * R8: the shops tile of a departure's roadmap detail opens the places along that flight: the shops of its terminal
     * (Terminal 2E), titled as shops, without its restaurants; a place tapped opens its detail; the filter action opens
     * PoiFilterDialogFragment with the current flags, and the partner flag chosen there reloads the list with it.
     */
    @Test
    fun r8_roadmapShopsTileListsThePlacesAlongTheFlight() {
        runBlocking { component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!") }
        try {
            val detail = routed(Intent(Intent.ACTION_VIEW, Uri.parse("myairport://roadmap?roadmapId=RM-1001-1")), RoadmapDetailsActivity::class.java.name)
            var places: Intent? = null
            ActivityScenario.launch<RoadmapDetailsActivity>(detail).use { scenario ->
                var position = -1
                assertTrue(idleUntil { scenario.onActivity { position = it.viewModel.tilesLiveData.value.orEmpty().indexOfFirst { t -> (t as? TileModel)?.code == "shopTerminal" } }; position >= 0 })
                // The tile's row as the list binds it, then tapped.
                scenario.onActivity { a ->
                    val tiles = a.findViewById<RecyclerView>(R.id.tilesRecyclerView)
                    @Suppress("UNCHECKED_CAST") val adapter = tiles.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                    val holder = adapter.createViewHolder(tiles, adapter.getItemViewType(position))
                    adapter.bindViewHolder(holder, position)
                    holder.itemView.performClick()
                }
                assertTrue(idleUntil { scenario.onActivity { a -> places = generateSequence { a.application.nextStartedActivityFollowingAppLinks() }.firstOrNull { it.component?.className == RoadmapPoiActivity::class.java.name } ?: places }; places != null })
            }
            ActivityScenario.launch<RoadmapPoiActivity>(places).use { scenario ->
                var shown = emptyList<String>()
                assertTrue(idleUntil { scenario.onActivity { shown = texts(it.findViewById<View>(R.id.results_list)) }; "Mode Avenue" in shown })
                assertTrue(shown.toString(), "Cafe du Quai" !in shown)
                scenario.onActivity { assertEquals(app.getString(2131822336), texts(it.findViewById(fr.pritadex.myairport.R.id.screen_title)).single()) }
                // A place tapped in the list opens its detail with that place.
                scenario.onActivity { a ->
                    val list = a.findViewById<RecyclerView>(R.id.results_list)
                    @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                    (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) } }
                        .first { "Mode Avenue" in texts(it.itemView) }.itemView.performClick()
                }
                var detail: Intent? = null
                assertTrue(idleUntil { scenario.onActivity { a -> detail = shadowOf(a).nextStartedActivity ?: detail }; detail != null })
                assertEquals(PoiDetailsActivity::class.java.name, detail!!.component?.className)
                assertTrue(detail!!.hasExtra("poi"))
                // The filter action opens the places filter sheet with the current flags; the partner switch turned on
                // and the sheet closed send the filter back, and the list reloads with it.
                fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
                var results: RoadmapPoiResultsFragment? = null
                var sheet: PoiFilterDialogFragment? = null
                scenario.onActivity { a ->
                    results = all(a.supportFragmentManager).filterIsInstance<RoadmapPoiResultsFragment>().single()
                    a.findViewById<View>(fr.pritadex.myairport.R.id.screen_top_button).performClick()
                }
                assertTrue(idleUntil { scenario.onActivity { a -> sheet = all(a.supportFragmentManager).filterIsInstance<PoiFilterDialogFragment>().firstOrNull() }; sheet?.dialog?.isShowing == true })
                val state = results!!.viewModel.roadmapState.value!!
                assertEquals(state.isLoyalty, sheet!!.requireArguments().get("poi_is_loyalty"))
                assertTrue(idleUntil { sheet!!.viewModel.isLoyalty.value == false && !sheet!!.partnerSwitch.isChecked })
                scenario.onActivity {
                    sheet!!.partnerSwitch.performClick()
                    sheet!!.toolbarNavigationButton.performClick()
                }
                assertTrue(idleUntil { results!!.viewModel.roadmapState.value?.isLoyalty == true })
                assertEquals(state.isPublic, results!!.viewModel.roadmapState.value!!.isPublic)
                assertTrue(idleUntil { scenario.onActivity { shown = texts(it.findViewById<View>(R.id.results_list)) }; "Mode Avenue" in shown })
            }
        } finally {
            runBlocking { component.userRepositoryProvider.get().run { clearCache(); clearUserData() } }
        }
    }
}
