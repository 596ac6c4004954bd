package fr.pritadex.myairport

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import fr.pritadex.myairport.app_pritalio.ui.RptnActivity
import fr.pritadex.myairport.app_pritalio.ui.RptnIneligibilityFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import fr.pritadex.myairport.app_pritalio.R as RptnR
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.servicemenu3.IdentifiableItemModel
import app.service.ServiceSectionViewHolder
import app.recycler.ItemListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment

@RunWith(RobolectricTestRunner::class)
class ServicesJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** X3: the e-gate questionnaire, from its start screen through the passport answer to the result. */
    @Test
    fun x3_eGateQuestionnaireWithoutBiometricPassportEndsIneligible() {
        // The activity is started directly by class, not through an app link.
        val intent = Intent(ApplicationProvider.getApplicationContext(), RptnActivity::class.java)
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            // Start, then "no" to the biometric passport question.
            scenario.onActivity { it.findViewById<View>(RptnR.id.button_start).performClick() }
            // Each click is followed by running the main looper, so the navigation it starts has
            // finished before the next view is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { it.findViewById<View>(RptnR.id.iv_passport_help).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(RptnR.id.nav_host_fragment) as NavHostFragment
                // The cast fails the test if navigation ended on any other fragment, so it also
                // checks where the flow led.
                val shown = host.childFragmentManager.primaryNavigationFragment as RptnIneligibilityFragment
                assertEquals(activity.getString(2131821958), shown.explanationTextView.text.toString())
            }
        }
    }

    /** X1: the services tab shows the menu's groups with their items; an item with sub-items opens as a section. */
    @Test
    fun x1_servicesTabShowsTheMenuGroupsAndTheirItems() {
        launchMain(fr.pritadex.myairport.app_main.R.id.infos).use { scenario ->
            val fragment = waitForValue { allFragments(scenario.activity).filterIsInstance<ServiceFragment>().firstOrNull()?.takeIf { idle(50); it.view != null && it.adapter.items.isNotEmpty() } }
            val titles = fragment?.adapter?.items?.map { (it as IdentifiableItemModel).title }
            assertEquals(listOf("Practical information", "Formalities", "Assistance", "Getting here", "Taxis", "Trains", "At the airport", "Pharmacies"), titles)
            // The "Assistance" item has sub-items: a tap opens its section on them.
            idle(100)
            // The list is measured and laid out at a fixed 1080 by 4000 pixels so that its rows
            // get view holders; without a layout, findViewHolderForAdapterPosition(2) returns null
            // and the cast below fails.
            fragment!!.recyclerView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 4000)
            }
            // Position 2 is the third title checked above, Assistance.
            val section = fragment!!.recyclerView.findViewHolderForAdapterPosition(2) as ServiceSectionViewHolder
            // Collapsed before the tap, contentContainer is GONE; clicking container shows it, and
            // its menuRecycler holds the sub-items.
            assertEquals(View.GONE, section.itemView.findViewById<View>(R.id.contentContainer).visibility)
            section.itemView.findViewById<View>(R.id.container).performClick()
            idle(1000)
            assertEquals(View.VISIBLE, section.itemView.findViewById<View>(R.id.contentContainer).visibility)
            val subItems = section.itemView.findViewById<RecyclerView>(R.id.menuRecycler).adapter as ItemListAdapter
            assertEquals(listOf("Reduced mobility", "Lost and found"), subItems.items.map { (it as IdentifiableItemModel).title })
        }
    }
}
