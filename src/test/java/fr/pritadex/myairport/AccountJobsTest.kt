package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.LoyaltyCardRoute
import app.navigation.ProfileHomeRoute
import app.navigation.ProfileLoginRoute
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
import org.junit.Assert.assertTrue
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserLoyalty
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import app.auth.Success
import instance.GetAppInstanceIdUseCase
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    @Test
    fun a14_loyaltyCardShowsTheLoggedUsersQrCard() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        // Logged in against the stand-in; the user is cached as the login caches it (with its loyalty QR code).
        runBlocking {
            component.identityRepositoryProvider.get().login("jane.doe@example.com", "Passw0rd!")
            component.userRepositoryProvider.get().saveUser(
                User("U-1001", 1, "DOE", "JANE", "jane.doe@example.com", null, null, null, null,
                    UserLoyalty("FID-U-1001", "FID-U-1001-QR", 1200, false))
            )
        }
        val intent = Intent().setClassName(app, LoyaltyCardRoute().activityClassName)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity { activity ->
                assertEquals("Jane DOE", activity.findViewById<TextView>(R.id.loyalty_card_primary_txtv).text.toString())
                assertEquals(activity.getString(R.string.barcodeNumber, "FID-U-1001-QR"),
                    activity.findViewById<TextView>(R.id.loyalty_card_secondary_txtv).text.toString())
                assertNotNull((activity.findViewById<ImageView>(R.id.loyalty_card_img).drawable as BitmapDrawable).bitmap)
            }
        }
    }

    @Test
    fun a2_loginFetchesTheUserDetailsWithTheUsersToken() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            // The start of the program saves the app instance id that every call sends.
            repeat(100) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            // token/login, then user/details, which the stand-in answers only to the user's token.
            val result = component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
            assertEquals("U-1001", ((result as? Success<*>)?.data as? User)?.id ?: result.toString())
            assertEquals("FID-U-1001-QR", (component.userRepositoryProvider.get().loadUser() as Success).data.userLoyalty?.qrCode)
        }
    }

    @Test
    fun a1_profileHomeShowsTheLoggedUsersHome() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            component.userRepositoryProvider.get().saveUser(
                User("U-1001", 1, "DOE", "JANE", "jane.doe@example.com", null, null, null, null,
                    UserLoyalty("FID-U-1001", "FID-U-1001-QR", 1200, false))
            )
        }
        // The route that the flight search, the places and the home open the profile with.
        val intent = Intent().setClassName(app, ProfileHomeRoute().activityClassName)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            var shown: Fragment? = null
            repeat(60) {
                if (shown !is ProfileHomeLoggedFragment) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { a ->
                        val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.profile_create_account_id)
                        shown = (host as NavHostFragment).childFragmentManager.primaryNavigationFragment
                    }
                }
            }
            assertTrue(shown.toString(), shown is ProfileHomeLoggedFragment)
            assertEquals("Jane Doe", shown!!.requireView().findViewById<TextView>(fr.pritadex.myairport.R.id.screen_title).text.toString())
        }
    }

    @Test
    fun a2_loginScreenOffersTheLastLoginEmail() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(100) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
        // The route that the cart, the widget and the profile open the login with.
        val route = ProfileLoginRoute(0)
        val intent = Intent().setClassName(app, route.activityClassName).putExtra("homeOnSuccess", false)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            var email = ""
            repeat(60) {
                if (email.isEmpty()) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { a -> email = a.findViewById<TextView>(R.id.tieLoginEmail)?.text?.toString().orEmpty() }
                }
            }
            assertEquals("jane.doe@example.com", email)
        }
    }
}
