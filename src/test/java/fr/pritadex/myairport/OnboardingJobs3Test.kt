package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import androidx.viewpager2.widget.ViewPager2
import app.common.HowToPointsDialog
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingJobs3Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /**
     * S5: on a fresh install (the app's data cleared), the launcher shows the onboarding's three pages; next goes
     * through them, the last one validates, and the start terms follow.
     */
    @Test
    fun s5_onboardingPagesEndWithValidate() {
        clearAppData()
        ActivityScenario.launch<Activity>(launcher()).use { start ->
            answerStartScreen(start.activity, followTo(ONBOARDING_ACTIVITY)) { scenario ->
                fun pager(): ViewPager2 = scenario.activity.findViewById(R.id.viewPager)
                val title1 = application.getString(fr.pritadex.myairport.R.string.onboarding_title_1)
                waitFor { title1 in texts(pager()) }
                assertTrue(texts(pager()).toString(), title1 in texts(pager()))
                repeat(2) { scenario.activity.findViewById<MaterialButton>(R.id.next_button).performClick(); idle(300) }
                assertEquals(2, pager().currentItem)
                val title3 = application.getString(fr.pritadex.myairport.R.string.onboarding_title_3)
                waitFor { title3 in texts(pager()) }
                assertTrue(texts(pager()).toString(), title3 in texts(pager()))
                scenario.onActivity {
                    val next = it.findViewById<MaterialButton>(R.id.next_button)
                    assertEquals(it.getString(fr.pritadex.myairport.R.string.onboarding_validate), next.text.toString())
                    next.performClick()
                }
                idle()
                assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            }
            followTo(START_TERMS_ACTIVITY)
        }
    }

    /** A15: the points link opens the balance and, on the current tab, the points earned in the last month; the how-to sheet opens and closes. */
    @Test
    fun a15_pointsShowBalanceAndCurrentPoints() {
        signIn()
        val intent = followTo("fr.pritadex.myairport.app_main.profile.points.ui.ProfilePointsActivity", appLink("myairport://points"))
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            fun shown() = texts(scenario.activity.findViewById(android.R.id.content))
            // The balance of the stand-in's movements: 250 + 120 - 500 + 830.
            waitFor { "700" in shown() && "+250" in shown() }
            assertTrue(shown().toString(), "700" in shown())
            assertTrue(shown().toString(), "+250" in shown())
            val tabs = scenario.activity.findViewById<TabLayout>(R.id.tabLayout)
            assertEquals(listOf("History", "Last month"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            // The points link below the balance opens the how-to sheet, whose toolbar button closes it.
            scenario.activity.findViewById<View>(R.id.tasaTextView).performClick()
            fun sheet() = scenario.sheet("ProfilePointsHowToFragment") as HowToPointsDialog?
            waitFor { sheet()?.dialog?.isShowing == true }
            idle(100)
            val sheetView = sheet()!!.dialog!!.window!!.decorView
            assertTrue(texts(sheetView).toString(), application.getString(fr.pritadex.myairport.R.string.parkorders_points_how_to_title) in texts(sheetView))
            sheetView.findViewById<View>(fr.pritadex.myairport.R.id.toolbar_navigation_button).performClick()
            waitFor { sheet() == null }
            assertEquals(null, sheet())
        }
    }

    /** B9: the home's "My orders" shortcut opens my orders on the current tab, listing the account's order still to come; a line's options sheet offers the invoice and the removal, which asks for confirmation; the past tab lists the order already over. */
    @Test
    fun b9_ordersShowTheCurrentAndPastOrders() {
        signIn()
        val intent = tapOnHome("My orders", "fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            fun shown() = texts(scenario.activity.findViewById(android.R.id.content))
            // The current order's two lines show, each row a line's height rather than the list's.
            val list = { scenario.shownFragment("OrdersCurrentFragment")?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(fr.pritadex.myairport.R.id.recycler) }
            waitFor { rows(list()).size == 2 }
            assertEquals(listOf("Parking PR Eco", "Parking PR Premium"), rows(list()).map { row -> texts(row.itemView).first { it.startsWith("Parking PR") } })
            rows(list()).forEach { assertTrue(it.itemView.height in 1 until list()!!.height) }
            assertEquals(1, scenario.activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
            val tabs = scenario.activity.findViewById<TabLayout>(R.id.tabs)
            assertEquals(listOf("Past", "Current"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            // The line's options button shows the options sheet with the invoice download and the removal.
            scenario.activity.findViewById<View>(fr.pritadex.myairport.R.id.trashIcon).performClick()
            idle()
            val sheet = scenario.sheet("ShoppingOrderOptionsFragment")!!.requireDialog()
            assertTrue(sheet.findViewById<View>(fr.pritadex.myairport.R.id.download_invoice).isShown)
            sheet.findViewById<View>(fr.pritadex.myairport.R.id.cancel_order).performClick()
            idle()
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            ShadowDialog.getLatestDialog().dismiss()
            // A tap on the past tab (OrdersHistoryFragment): it lists the order whose exit date has gone.
            scenario.activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.view.performClick()
            waitFor { "Parking PR Past" in shown() }
            assertTrue(shown().toString(), "Parking PR Past" in shown())
        }
    }

    /** B9, a user with no past order: the past tab says so. */
    @Test
    fun b9_pastTabWithoutPastOrderSaysSo() {
        signIn("paul.martin@example.com", "Orly-2024")
        ActivityScenario.launch<Activity>(tapOnHome("My orders", "fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity")).use { scenario ->
            scenario.activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.view.performClick()
            assertTrue(waitFor { "You have no past order." in texts(scenario.activity.findViewById(android.R.id.content)) })
        }
    }
}
