package fr.pritadex.myairport

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import app.auth.Success
import app.navigation.ProfileHomeRoute
import app.navigation.ProfileLoginRoute
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** A14: the home's loyalty card row opens the signed-in user's QR card. */
    @Test
    fun a14_homeLoyaltyCardRowShowsTheUsersQrCard() {
        signIn()
        ActivityScenario.launch<Activity>(tapOnHome("My loyalty card", "fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity")).use { scenario ->
            val name = { scenario.activity.findViewById<TextView>(R.id.loyalty_card_primary_txtv).text.toString() }
            waitFor { name() == "Jane DOE" }
            assertEquals("Jane DOE", name())
            assertEquals(application.getString(R.string.barcodeNumber, "FID-U-1001-QR"),
                scenario.activity.findViewById<TextView>(R.id.loyalty_card_secondary_txtv).text.toString())
            assertNotNull((scenario.activity.findViewById<ImageView>(R.id.loyalty_card_img).drawable as BitmapDrawable).bitmap)
        }
    }

    /** A2: the login screen, a wrong password first, then the right one: the user's details come with its token, a
     *  place bookmarked before goes to the account, and the screen closes. */
    @Test
    fun a2_loginScreenLogsTheUserIn() {
        signOut()
        val bookmarked = bookmarkPlace("Mode Avenue")
        // The user allowed notifications before, so the login asks nothing more.
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        firebaseHoldsPushToken("fcm-token-a2")
        // A device without biometrics: the login offers no fingerprint login and closes (A4 covers the offer).
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // The route that the cart, the widget and the profile open the login with.
        val intent = Intent().setClassName(application, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            idle()
            assertEquals("Log in", scenario.activity.findViewById<TextView>(R.id.bLogin2).text.toString())
            assertEquals("Create an account", scenario.activity.findViewById<TextView>(R.id.bOthers).text.toString())
            fun logIn(password: String) = with(scenario.activity) {
                findViewById<TextView>(R.id.tieLoginEmail).text = JANE
                findViewById<TextView>(R.id.tiePassword).text = password
                findViewById<View>(R.id.bLogin2).performClick()
            }
            // A wrong password first: the backend's business error (Identity/3016) shows its message.
            logIn("wrong")
            val error = waitForValue { scenario.activity.findViewById<TextView>(R.id.tvFooterText).text.toString().ifEmpty { null } }
            assertEquals(application.getString(fr.pritadex.myairport.R.string.error_dialog_title_username_password), error)
            logIn(JANE_PASSWORD)
            val user = { (runBlocking { component.userRepositoryProvider.get().loadUser() } as? Success<*>)?.data as? User }
            waitFor { user() != null }
            assertEquals("FID-U-1001-QR", user()?.userLoyalty?.qrCode)
            waitFor { backend.SessionEndpoints.bookmarks["U-1001"]?.contains(bookmarked) == true }
            assertTrue(backend.SessionEndpoints.bookmarks["U-1001"].toString(), backend.SessionEndpoints.bookmarks["U-1001"]!!.contains(bookmarked))
            assertTrue("login screen still open", waitFor { scenario.activity.isFinishing })
        }
    }

    /** A1: the profile home, opened as the flight search, the places and the home open it, shows the signed-in user. */
    @Test
    fun a1_profileHomeShowsTheLoggedUsersHome() {
        signIn()
        ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown() is ProfileHomeLoggedFragment }
            assertTrue(scenario.shown().toString(), scenario.shown() is ProfileHomeLoggedFragment)
            assertEquals("Jane Doe", scenario.shown()!!.requireView().findViewById<TextView>(fr.pritadex.myairport.R.id.screen_title).text.toString())
        }
    }

    /** A12: log out from the account menu (on the way, the home's bookings row and the menu's language row open their screens). */
    @Test
    fun a12_logoutFromTheAccountMenuClearsTheSession() {
        signIn()
        ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown() is ProfileHomeLoggedFragment }
            /** The screen that tapping [id] on the shown menu starts. */
            fun opens(id: Int, className: String) { scenario.shown()!!.requireView().findViewById<View>(id).performClick(); followTo(className) }
            // The logged home's bookings entry opens the orders.
            opens(2114322436, "fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity")
            // The logged home's account entry opens the account menu.
            scenario.shown()!!.requireView().findViewById<View>(2114322875).performClick()
            waitFor { scenario.shown() is ProfileHomeLoggedAccountFragment }
            assertTrue(scenario.shown().toString(), scenario.shown() is ProfileHomeLoggedAccountFragment)
            // Its language row opens the language screen (S11).
            opens(2114322490, "fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity")
            // Log out, then confirm in the dialog.
            scenario.shown()!!.requireView().findViewById<View>(2114322722).performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue("profile home still open", waitFor { scenario.activity.isFinishing })
            assertTrue(runBlocking { component.userRepositoryProvider.get().loadUser() } !is Success<*>)
        }
    }
}
