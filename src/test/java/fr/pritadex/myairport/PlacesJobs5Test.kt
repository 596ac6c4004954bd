package fr.pritadex.myairport

import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** R6: the places list's filter sheet, started from the shop and dine tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs5Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** R6: the top button of the places list opens the filter sheet; each switch narrows the list. */
    @Test
    fun r6_filterSheetSwitchesNarrowThePlaces() {
        launchMain(R.id.dining).use { scenario ->
            assertTrue(waitFor { clickText(scenario.activity.findViewById<View>(R.id.view_pager)?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.recycler_view)?.let(::layout), "Fashion") })
            val results = { scenario.shownFragment("ShopPoiResultsFragment") }
            val shown = { texts(results()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let(::layout)) }
            assertTrue(shown().toString(), waitFor { "Mode Avenue" in shown() && "Kiosque Mode" in shown() })
            // The header's top button opens the filter sheet; the chosen switches are applied when it closes.
            fun filter(vararg switches: Int, onOpen: Int? = null, expect: (List<String>) -> Boolean) {
                results()!!.requireView().findViewById<View>(fr.pritadex.myairport.R.id.screen_top_button).performClick()
                val sheet = waitForValue { scenario.sheet("PoiFilterFragment")?.dialog?.takeIf { it.findViewById<View>(R.id.switch_area_restricted_container)?.visibility == View.VISIBLE } }!!
                // The sheet reopens with the switch of the filter in force on.
                onOpen?.let { id -> assertTrue(sheet.findViewById<Switch>(id).isChecked) }
                switches.forEach { sheet.findViewById<Switch>(it).performClick() }
                sheet.findViewById<View>(R.id.toolbar_home_btn).performClick()
                waitFor { expect(shown()) }
                assertTrue(shown().toString(), expect(shown()))
            }
            filter(R.id.switch_area_restricted) { "Mode Avenue" in it && "Kiosque Mode" !in it }
            // The public area keeps only the public places; the partner switch alone only the loyalty partners.
            filter(R.id.switch_area_public, onOpen = R.id.switch_area_restricted) { "Kiosque Mode" in it && "Mode Avenue" !in it }
            filter(R.id.switch_area_public, R.id.switch_partner, onOpen = R.id.switch_area_public) { "Mode Avenue" in it && "Kiosque Mode" !in it }
            // Reopened, the partner switch turned off: no partner filter any more (no isFid=true), every place again.
            filter(R.id.switch_partner, onOpen = R.id.switch_partner) { "Mode Avenue" in it && "Kiosque Mode" in it }
        }
    }
}
