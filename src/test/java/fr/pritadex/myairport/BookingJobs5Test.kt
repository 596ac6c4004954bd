package fr.pritadex.myairport

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.layout
import fr.pritadex.myairport.BookingJobs2Test.Companion.shownFragments
import fr.pritadex.myairport.BookingJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartActivity
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartEmptyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Booking: the empty cart recommends products (B12). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BookingJobs5Test {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** B12: the cart opened with no lines shows its empty state with the stand-in's recommended products (eServices/push). */
    @Test
    fun b12_emptyCartShowsTheRecommendedProducts() {
        // The intent a booking opens (BookingJobs4Test), here with nothing booked: an earlier test's cart is cleared
        // as the app clears it.
        kotlinx.coroutines.runBlocking { ((app as fr.pritadex.myairport.common.MyAirportApplication).appComponent as di.DaggerAppComponent).bookingRepositoryProvider.get().clearAllLocalCache() }
        ActivityScenario.launch<FragmentActivity>(Intent(app, ShoppingCartActivity::class.java)).use { scenario ->
            var shown: List<String> = emptyList()
            idleUntil {
                scenario.onActivity { a ->
                    val empty = shownFragments(a).filterIsInstance<ShoppingCartEmptyFragment>().firstOrNull() ?: return@onActivity
                    val widget = empty.view?.let { layout(it); empty.pushProductsWidget } ?: return@onActivity
                    shown = texts(widget).filter { it.isNotEmpty() }
                }
                shown.isNotEmpty()
            }
            // The booking menu's tiles that open a page, at most three, as the stand-in computes them.
            assertEquals(listOf("Book a parking space", "Parking reviews", "My orders"), shown)
            scenario.onActivity { a ->
                val empty = shownFragments(a).filterIsInstance<ShoppingCartEmptyFragment>().first()
                val button = empty.requireView().findViewById<android.widget.TextView>(fr.pritadex.myairport.app_main.R.id.btn_cart_empty)
                assertEquals("Continue shopping", button.text.toString())
                button.performClick()
                assertTrue("the empty cart's button closes the cart", a.isFinishing)
            }
        }
    }
}
