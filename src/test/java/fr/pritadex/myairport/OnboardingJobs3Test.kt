package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.fragment.app.FragmentActivity
import app.common.HowToPointsDialog
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.R
import di.DaggerAppComponent
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingJobs3Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    private fun idle(times: Int = 1) = repeat(times) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun waitFor(done: () -> Boolean) = repeat(400) { if (!done()) idle() }

    /** Every text shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** S5: the onboarding shows its three pages; next goes through them and the last one validates. */
    @Test
    fun s5_onboardingPagesEndWithValidate() {
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity")
        ActivityScenario.launchActivityForResult<Activity>(intent).use { scenario ->
            fun pager(): ViewPager2 { var p: ViewPager2? = null; scenario.onActivity { p = it.findViewById(R.id.viewPager) }; return p!! }
            val title1 = app.getString(fr.pritadex.myairport.R.string.onboarding_title_1)
            waitFor { title1 in texts(pager()) }
            assertTrue(texts(pager()).toString(), title1 in texts(pager()))
            repeat(2) { scenario.onActivity { it.findViewById<MaterialButton>(R.id.next_button).performClick() }; idle(5) }
            assertEquals(2, pager().currentItem)
            val title3 = app.getString(fr.pritadex.myairport.R.string.onboarding_title_3)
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
    }

    /** Logs Jane in through the app's session flow: the token, then her details (with the points balance) from the stand-in. */
    private fun logIn() {
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (instance.GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
    }

    /** Opens the app link [uri] as the home tiles do, and returns the intent of the [cls] screen it starts. */
    private fun openLink(uri: String, cls: String): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val started = mutableListOf<Intent>()
        ActivityScenario.launch<Activity>(link).use {
            waitFor { generateSequence { shadowOf(app).nextStartedActivity }.forEach(started::add); started.any { it.component?.className == cls } }
        }
        return started.first { it.component?.className == cls }
    }

    /** A15: the points link opens the balance and, on the current tab, the points earned in the last month; the how-to sheet opens and closes. */
    @Test
    fun a15_pointsShowBalanceAndCurrentPoints() {
        logIn()
        val intent = openLink("myairport://points", "fr.pritadex.myairport.app_main.profile.points.ui.ProfilePointsActivity")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            fun shown(): List<String> { var t = emptyList<String>(); scenario.onActivity { t = texts(it.findViewById(android.R.id.content)) }; return t }
            // The balance of the stand-in's movements: 250 + 120 - 500 + 830.
            waitFor { "700" in shown() && "+250" in shown() }
            assertTrue(shown().toString(), "700" in shown())
            assertTrue(shown().toString(), "+250" in shown())
            scenario.onActivity { a -> val tabs = a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
                assertEquals(listOf("History", "Last month"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }) }
            // The points link below the balance opens the how-to sheet, whose toolbar button closes it.
            scenario.onActivity { it.findViewById<View>(R.id.tasaTextView).performClick() }
            fun sheet(): HowToPointsDialog? { var f: HowToPointsDialog? = null; scenario.onActivity { f = (it as FragmentActivity).supportFragmentManager.findFragmentByTag("ProfilePointsHowToFragment") as HowToPointsDialog? }; return f }
            waitFor { sheet()?.dialog?.isShowing == true }
            idle(2)
            val sheetView = sheet()!!.dialog!!.window!!.decorView
            assertTrue(texts(sheetView).toString(), app.getString(fr.pritadex.myairport.R.string.parkorders_points_how_to_title) in texts(sheetView))
            sheetView.findViewById<View>(fr.pritadex.myairport.R.id.toolbar_navigation_button).performClick()
            waitFor { sheet() == null }
            assertEquals(null, sheet())
        }
    }

    /** B9: the orders link opens my orders on the current tab, listing the paid order still to come; its options sheet offers the invoice and the removal, which asks for confirmation; the past tab lists the order already over. */
    @Test
    fun b9_ordersShowTheCurrentAndPastOrders() {
        logIn()
        val exit = (System.currentTimeMillis() / 1000 + 3 * 86400).toString()
        backend.OrdersEndpoints.record("U-1001", "ORD-B9", listOf(mapOf("Id" to 91, "ProductName" to "Parking PR",
            "Title" to "Parking PR Eco", "Location" to "CDG P1", "TotalTTC" to 42.0, "ProvisionalExitDate" to exit, "IsVisibilyCancel" to true)))
        val pastExit = (System.currentTimeMillis() / 1000 - 3 * 86400).toString()
        backend.OrdersEndpoints.record("U-1001", "ORD-B9-OLD", listOf(mapOf("Id" to 92, "ProductName" to "Parking PR",
            "Title" to "Parking PR Past", "Location" to "CDG P3", "TotalTTC" to 30.0, "ProvisionalExitDate" to pastExit, "IsVisibilyCancel" to false)))
        val intent = openLink("myairport://orders", "fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            fun shown(): List<String> { var t = emptyList<String>(); scenario.onActivity { t = texts(it.findViewById(android.R.id.content)) }; return t }
            waitFor { "Parking PR Eco" in shown() }
            assertTrue(shown().toString(), "Parking PR Eco" in shown())
            scenario.onActivity { assertEquals(1, it.findViewById<ViewPager2>(R.id.viewPager).currentItem) }
            scenario.onActivity { a -> val tabs = a.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
                assertEquals(listOf("Past", "Current"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }) }
            // The line's options button shows the options sheet with the invoice download and the removal.
            scenario.onActivity { it.findViewById<View>(fr.pritadex.myairport.R.id.trashIcon).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { a ->
                val managers = listOf((a as androidx.fragment.app.FragmentActivity).supportFragmentManager) + a.supportFragmentManager.fragments.map { it.childFragmentManager }
                val sheet = managers.firstNotNullOf { it.findFragmentByTag("ShoppingOrderOptionsFragment") } as androidx.fragment.app.DialogFragment
                assertTrue(sheet.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.download_invoice).isShown)
                sheet.requireDialog().findViewById<View>(fr.pritadex.myairport.R.id.cancel_order).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
            // The past tab (OrdersHistoryFragment) lists the order whose exit date has gone.
            scenario.onActivity { it.findViewById<ViewPager2>(R.id.viewPager).currentItem = 0 }
            waitFor { "Parking PR Past" in shown() }
            assertTrue(shown().toString(), "Parking PR Past" in shown())
        }
    }
}
