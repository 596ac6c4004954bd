package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.servicemenu3.IdentifiableItemModel
import backend.BackendStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Services jobs, started from the services tab of MainActivity, as the user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ServicesJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(400) {
            if (done()) return true
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
    }

    private fun texts(view: View?): List<String> {
        if (view == null || view.visibility != View.VISIBLE) return emptyList()
        if (view is RecyclerView) layout(view)
        return when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun shownFragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
        return activity.supportFragmentManager.fragments.flatMap(::all).filter { it.isVisible }
    }

    /** X2: a category of the services menu opens the places list of that category, with its places. */
    @Test
    fun x2_serviceCategoryOpensItsPlacesResults() {
        val main = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        var link: Intent? = null
        ActivityScenario.launch<FragmentActivity>(main).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = AppMainR.id.infos }
            // The "Pharmacies" category of the services menu.
            var tile: View? = null
            idleUntil {
                scenario.onActivity { a ->
                    val menu = shownFragments(a).firstOrNull { it is ServiceFragment } as ServiceFragment? ?: return@onActivity
                    if (menu.view == null) return@onActivity
                    val position = menu.adapter.items.indexOfFirst { (it as? IdentifiableItemModel)?.title == "Pharmacies" }
                    layout(menu.recyclerView)
                    if (position >= 0) tile = menu.recyclerView.findViewHolderForAdapterPosition(position)?.itemView
                }
                tile != null
            }
            var clickable = tile
            while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
            assertTrue("the services tab shows the Pharmacies category", clickable != null)
            clickable!!.performClick()
            idleUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                    if (started.data?.toString()?.startsWith("myairport://services_search") == true) link = started
                }
                link != null
            }
        }
        assertTrue("the category opens its app link", link != null)
        // The system hands the link back to the app (StartActivity), which opens the main screen on it.
        var forwarded: Intent? = null
        ActivityScenario.launch<Activity>(link!!.setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use {
            idleUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                    if (started.component?.className?.endsWith("MainActivity") == true) forwarded = started
                }
                forwarded != null
            }
        }
        assertTrue("the link reaches the main screen", forwarded != null)
        ActivityScenario.launch<FragmentActivity>(forwarded!!).use { scenario ->
            var shown = emptyList<String>()
            idleUntil {
                scenario.onActivity { a ->
                    val results = shownFragments(a).firstOrNull { it.javaClass.simpleName == "ServicePoiResultsFragment" }
                    shown = texts(results?.view?.findViewById(AppMainR.id.recycler_view))
                }
                "Pharmacie Orly" in shown
            }
            assertTrue(shown.toString(), "Pharmacie Orly" in shown)
            assertTrue(shown.toString(), "Mode Avenue" !in shown)
        }
    }

    /**
     * R5: a services link with a terminal opens the places list with its terminal button; the button opens the
     * terminal picker, and the terminal picked there (Orly 1) gives the list of that terminal.
     */
    @Test
    fun r5_terminalButtonPicksAnotherTerminalForThePlaces() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("myairport://services_search?query=Pharmacie&terminalId=12&airportId=1"))
            .setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<FragmentActivity>(link).use { scenario ->
            var results: Fragment? = null
            val button = { results?.view?.findViewById<View>(AppMainR.id.button_select) }
            assertTrue("the places list shows its terminal button", idleUntil {
                scenario.onActivity { a -> results = shownFragments(a).firstOrNull { it.javaClass.simpleName == "ServicePoiResultsFragment" } }
                button()?.visibility == View.VISIBLE
            })
            scenario.onActivity { button()!!.performClick() }
            var picker: androidx.fragment.app.DialogFragment? = null
            var orly: View? = null
            assertTrue("the terminal picker lists Orly 1", idleUntil {
                picker = results!!.parentFragmentManager.findFragmentByTag("PoiLocationTerminalFragment") as androidx.fragment.app.DialogFragment?
                val list = picker?.dialog?.findViewById<RecyclerView>(2114322780)
                orly = list?.let { l -> layout(l); (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { "Orly 1" in texts(it) } }
                orly != null
            })
            var clickable = orly
            while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
            clickable!!.performClick()
            var shown = emptyList<String>()
            idleUntil {
                shown = texts(results?.view?.findViewById(AppMainR.id.recycler_view))
                "Pharmacie Orly" in shown && (button() as TextView).text.toString() == "Orly 1"
            }
            assertTrue(shown.toString(), "Pharmacie Orly" in shown)
            assertTrue((button() as TextView).text.toString(), (button() as TextView).text.toString() == "Orly 1")
        }
    }
}
