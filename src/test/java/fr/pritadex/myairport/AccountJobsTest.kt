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
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.profile.User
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
        // Logged in as the login screen does it: token/login, then the user's details (with the QR code) from the backend.
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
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
    fun a2_loginScreenLogsTheUserIn() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userRepositoryProvider.get().run { clearCache(); clearUserData() }
        }
        // A place bookmarked before logging in, which the login sends to the account.
        io.paperdb.Paper.book().write("bookmark_ids", arrayListOf(42L))
        // The user allowed notifications before, so the login asks nothing more.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The push token Firebase keeps (no Play services here), which the login syncs.
        val firebaseContext = com.google.firebase.FirebaseApp.getInstance().applicationContext
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        java.io.File(androidx.core.content.ContextCompat.getNoBackupFilesDir(firebaseContext), "com.google.android.gms.appid-no-backup").createNewFile()
        val version = firebaseContext.packageManager.getPackageInfo(firebaseContext.packageName, 0).longVersionCode.toString()
        firebaseContext.getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE).edit()
            .putString("|T|123456789012|*", org.json.JSONObject().put("token", "fcm-token-a2").put("appVersion", version)
                .put("timestamp", System.currentTimeMillis()).toString()).commit()
        // A device without biometrics: the login offers no fingerprint login and closes (A4 covers the offer).
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        // The route that the cart, the widget and the profile open the login with.
        val intent = Intent().setClassName(app, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity { a ->
                assertEquals("Log in", a.findViewById<TextView>(R.id.bLogin2).text.toString())
                assertEquals("Create an account", a.findViewById<TextView>(R.id.bOthers).text.toString())
            }
            // A wrong password first: the backend's business error (Identity/3016) shows its message.
            fun logIn(password: String) = scenario.onActivity { a ->
                a.findViewById<TextView>(R.id.tieLoginEmail).text = "jane.doe@example.com"
                a.findViewById<TextView>(R.id.tiePassword).text = password
                a.findViewById<android.view.View>(R.id.bLogin2).performClick()
            }
            logIn("wrong")
            var error = ""
            repeat(400) { if (error.isEmpty()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { a -> error = a.findViewById<TextView>(R.id.tvFooterText).text.toString() } } }
            assertEquals(app.getString(fr.pritadex.myairport.R.string.error_dialog_title_username_password), error)
            logIn("Passw0rd!")
            // token/login, then user/details: the user is logged and cached; then the new session's loads.
            val user = { (runBlocking { component.userRepositoryProvider.get().loadUser() } as? Success<*>)?.data as? User }
            repeat(400) { if (user() == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
            assertEquals("FID-U-1001-QR", user()?.userLoyalty?.qrCode)
            repeat(400) { if (backend.SessionEndpoints.bookmarks["U-1001"]?.contains(42L) != true) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
            assertEquals(setOf(42L), backend.SessionEndpoints.bookmarks["U-1001"])
            // The login closes once the session is set.
            var finishing = false
            repeat(400) { if (!finishing) { scenario.onActivity { a -> finishing = a.isFinishing }; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
            assertTrue("login screen still open", finishing)
        }
    }

    @Test
    fun a1_profileHomeShowsTheLoggedUsersHome() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        // Logged in as the login screen does it: token/login, then the user's details from the backend.
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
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
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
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

    @Test
    fun a12_logoutFromTheAccountMenuClearsTheSession() {
        val app = ApplicationProvider.getApplicationContext<MyAirportApplication>()
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
        val intent = Intent().setClassName(app, ProfileHomeRoute().activityClassName)
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            fun shown(): Fragment? {
                var f: Fragment? = null
                scenario.onActivity { a ->
                    val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.profile_create_account_id)
                    f = (host as NavHostFragment).childFragmentManager.primaryNavigationFragment
                }
                return f
            }
            fun waitFor(done: () -> Boolean) = repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
            waitFor { shown() is ProfileHomeLoggedFragment }
            /** The screen that tapping [id] on the shown menu starts. */
            fun opens(id: Int): String? { shown()!!.requireView().findViewById<android.view.View>(id).performClick()
                shadowOf(Looper.getMainLooper()).idle(); return shadowOf(app).nextStartedActivity?.component?.className }
            // The logged home's bookings entry opens the orders.
            assertEquals("fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity", opens(2114322436))
            // The logged home's account entry opens the account menu.
            shown()!!.requireView().findViewById<android.view.View>(2114322875).performClick()
            waitFor { shown() is ProfileHomeLoggedAccountFragment }
            assertTrue(shown().toString(), shown() is ProfileHomeLoggedAccountFragment)
            // Its language row opens the language screen (S11).
            assertEquals("fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity", opens(2114322490))
            // Log out, then confirm in the dialog.
            shown()!!.requireView().findViewById<android.view.View>(2114322722).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            var finishing = false
            waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
            assertTrue("profile home still open", finishing)
            assertTrue(runBlocking { component.userRepositoryProvider.get().loadUser() } !is Success<*>)
        }
    }
}
