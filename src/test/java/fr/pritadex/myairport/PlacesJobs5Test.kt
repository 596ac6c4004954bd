package fr.pritadex.myairport

import android.content.Intent
import android.view.View
import android.widget.Switch
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.PlacesJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.PlacesJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** R6: the places list's filter sheet, started from the shop and dine tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs5Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private fun results(a: FragmentActivity): Fragment? =
        a.supportFragmentManager.fragments.filter { it.isVisible }.flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it.javaClass.simpleName == "ShopPoiResultsFragment" }

    /** R6: the top button of the places list opens the filter sheet; each switch narrows the list. */
    @Test
    fun r6_filterSheetSwitchesNarrowThePlaces() {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dining }
            var page: RecyclerView? = null
            assertTrue(idleUntil {
                scenario.onActivity { a -> page = a.findViewById<View>(R.id.view_pager)?.findViewById(fr.pritadex.myairport.R.id.recycler_view); page?.let { texts(it) } }
                (page?.childCount ?: 0) > 0
            })
            scenario.onActivity {
                val list = page!!
                (0 until list.childCount).map { list.getChildAt(it) }
                    .first { it.findViewById<android.widget.TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString() == "Fashion" }
                    .performClick()
            }
            var shown = emptyList<String>()
            idleUntil {
                scenario.onActivity { a -> shown = texts(results(a)?.view?.findViewById(R.id.recycler_view)) }
                "Mode Avenue" in shown && "Kiosque Mode" in shown
            }
            assertTrue(shown.toString(), "Mode Avenue" in shown && "Kiosque Mode" in shown)
            // The header's top button opens the filter sheet; the chosen switches are applied when it closes.
            fun filter(vararg switches: Int, onOpen: Int? = null, expect: (List<String>) -> Boolean) {
                scenario.onActivity { a -> results(a)!!.requireView().findViewById<View>(fr.pritadex.myairport.R.id.screen_top_button).performClick() }
                var sheet: DialogFragment? = null
                assertTrue(idleUntil {
                    scenario.onActivity { a -> sheet = results(a)?.parentFragmentManager?.findFragmentByTag("PoiFilterFragment") as? DialogFragment }
                    sheet?.dialog?.findViewById<View>(R.id.switch_area_restricted_container)?.visibility == View.VISIBLE
                })
                // The sheet reopens with the switch of the filter in force on.
                onOpen?.let { id -> scenario.onActivity { assertTrue(sheet!!.dialog!!.findViewById<Switch>(id).isChecked) } }
                scenario.onActivity {
                    switches.forEach { sheet!!.dialog!!.findViewById<Switch>(it).performClick() }
                    sheet!!.dialog!!.findViewById<View>(R.id.toolbar_home_btn).performClick()
                }
                idleUntil {
                    scenario.onActivity { a -> shown = texts(results(a)?.view?.findViewById(R.id.recycler_view)) }
                    expect(shown)
                }
                assertTrue(shown.toString(), expect(shown))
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
