package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Places jobs, each started from the shop and dine tab of MainActivity, as the user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class PlacesJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }

        /** Idles the main looper until [done] holds, or about twenty seconds have passed. */
        fun idleUntil(done: () -> Boolean): Boolean {
            repeat(400) {
                if (done()) return true
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            }
            return done()
        }

        /** The visible texts under [view], laid out on a tall screen. */
        fun texts(view: View?): List<String> {
            if (view == null || view.visibility != View.VISIBLE) return emptyList()
            if (view is RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1080, 20000)
            }
            return when (view) {
                is TextView -> listOf(view.text.toString())
                is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
                else -> emptyList()
            }
        }
    }

    /** Opens the shop and dine tab and taps the "Fashion" universe tile of its first page. */
    private fun openFashionResults(scenario: ActivityScenario<FragmentActivity>) {
        scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dining }
        var page: RecyclerView? = null
        assertTrue(idleUntil {
            scenario.onActivity { a ->
                page = a.findViewById<View>(R.id.view_pager)?.findViewById(fr.pritadex.myairport.R.id.recycler_view)
                page?.let { texts(it) }
            }
            (page?.childCount ?: 0) > 0
        })
        scenario.onActivity {
            val list = page!!
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString() == "Fashion" }
                .performClick()
        }
    }

    /** The texts of the places list on screen (the shop results' list). */
    private fun resultTexts(activity: Activity): List<String> {
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }
            .flatMap { it.childFragmentManager.fragments }
            .firstOrNull { it.javaClass.simpleName == "ShopPoiResultsFragment" } ?: return emptyList()
        return texts(host.view?.findViewById(R.id.recycler_view))
    }

    /** R4: a universe tile of the shop tab opens the places list of that universe, with its places. */
    @Test
    fun r4_shopUniverseTileOpensItsPlacesList() {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            openFashionResults(scenario)
            var shown = emptyList<String>()
            idleUntil {
                scenario.onActivity { shown = resultTexts(it) }
                "Mode Avenue" in shown
            }
            var screens = emptyList<String>()
            scenario.onActivity { a -> screens = a.supportFragmentManager.fragments.filter { it.isVisible }.flatMap { it.childFragmentManager.fragments }.map { it.javaClass.simpleName } }
            assertTrue("$screens $shown", "Mode Avenue" in shown)
            assertTrue(shown.toString(), "Belle Peau" !in shown)
            // Tapping the place opens its detail screen with the place.
            var opened: Intent? = null
            scenario.onActivity { a ->
                val host = a.supportFragmentManager.fragments.filter { it.isVisible }.flatMap { it.childFragmentManager.fragments }
                    .first { it.javaClass.simpleName == "ShopPoiResultsFragment" }
                val list = host.requireView().findViewById<RecyclerView>(R.id.recycler_view)
                (0 until list.childCount).map { list.getChildAt(it) }.first { "Mode Avenue" in texts(it) }.performClick()
            }
            idleUntil {
                scenario.onActivity { a -> shadowOf(a).nextStartedActivity?.let { opened = it } }
                opened != null
            }
            assertEquals("fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity", opened?.component?.className)
            assertEquals("Mode Avenue", (opened?.getParcelableExtra<android.os.Parcelable>("poi") as? fr.pritadex.myairport.app_main.poi.model.SyroNorModel)?.name)
        }
    }
}
