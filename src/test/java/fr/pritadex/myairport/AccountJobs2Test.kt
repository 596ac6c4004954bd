package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.ProfileHomeRoute
import app.navigation.ProfileLoginRoute
import app.auth.Success
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordConfirmationFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginBiometricFragment
import fr.pritadex.myairport.common.MyAirportApplication
import instance.GetAppInstanceIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AccountJobs2Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }

        /**
         * The user touches the sensor of the fingerprint prompt that shows: as the system does, the prompt's callback
         * gets a success with the crypto object the prompt was shown with (Robolectric's ShadowBiometricPrompt hands
         * back none).
         */
        fun touchSensor(scenario: ActivityScenario<Activity>) {
            var session: Any? = null
            repeat(400) {
                session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
                if (session == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            }
            assertTrue("no fingerprint prompt shows", session != null)
            ReflectionHelpers.setStaticField(ShadowBiometricPrompt::class.java, "currentAuthenticateSession", null)
            val callback = ReflectionHelpers.getField<android.hardware.biometrics.BiometricPrompt.AuthenticationCallback>(session, "callback")
            scenario.onActivity { a ->
                val prompt = androidx.lifecycle.ViewModelProvider(a as FragmentActivity).get(androidx.biometric.BiometricViewModel::class.java)
                val crypto = ReflectionHelpers.callInstanceMethod<androidx.biometric.BiometricPrompt.CryptoObject?>(prompt, "getCryptoObject")
                val result = ReflectionHelpers.callConstructor(android.hardware.biometrics.BiometricPrompt.AuthenticationResult::class.java,
                    ReflectionHelpers.ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject::class.java,
                        crypto?.cipher?.let { android.hardware.biometrics.BiometricPrompt.CryptoObject(it) }),
                    ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
                callback.onAuthenticationSucceeded(result)
            }
        }

        fun finished(scenario: ActivityScenario<Activity>): Boolean {
            var finishing = false
            AccountJobs2Test().waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
            return finishing
        }

        /** The device forgets the fingerprint password that a test kept (the app's data outlives a test here). */
        fun forgetFingerprintPassword() = runBlocking {
            (ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent)
                .userRepositoryProvider.get().removeBiometricPassword("jane.doe@example.com")
        }

        /** Logs in through the login screen and says Yes to the fingerprint offer, touching the sensor: the password is kept. */
        fun loginAcceptingTheFingerprintOffer() = with(AccountJobs2Test()) {
            forgetFingerprintPassword()
            openLogin().use { scenario ->
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.tieLoginEmail).text = "jane.doe@example.com"
                    a.findViewById<TextView>(R.id.tiePassword).text = "Passw0rd!"
                    a.findViewById<android.view.View>(R.id.bLogin2).performClick()
                }
                waitFor { scenario.shown() is ProfileLoginBiometricFragment }
                // Yes: the fingerprint prompt shows, the user touches the sensor, the password is kept and the login closes.
                scenario.shown()!!.requireView().findViewById<android.view.View>(R.id.bYesButton).performClick()
                touchSensor(scenario)
                assertTrue("login screen still open", finished(scenario))
            }
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    private fun waitFor(done: () -> Boolean) =
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    /** The fragment the login's nav host shows. */
    private fun ActivityScenario<Activity>.shown(): Fragment? {
        var f: Fragment? = null
        onActivity { a ->
            val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.profileNavHostFragment)
            f = (host as NavHostFragment).childFragmentManager.primaryNavigationFragment
        }
        return f
    }

    /** The login screen as the cart, the widget and the profile open it, the user logged out. */
    private fun openLogin(): ActivityScenario<Activity> {
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userRepositoryProvider.get().run { clearCache(); clearUserData() }
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The push token Firebase keeps (no Play services here), which the login syncs.
        val firebaseContext = com.google.firebase.FirebaseApp.getInstance().applicationContext
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        java.io.File(androidx.core.content.ContextCompat.getNoBackupFilesDir(firebaseContext), "com.google.android.gms.appid-no-backup").createNewFile()
        val version = firebaseContext.packageManager.getPackageInfo(firebaseContext.packageName, 0).longVersionCode.toString()
        firebaseContext.getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE).edit()
            .putString("|T|123456789012|*", org.json.JSONObject().put("token", "fcm-token-a4").put("appVersion", version)
                .put("timestamp", System.currentTimeMillis()).toString()).commit()
        val intent = Intent().setClassName(app, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
        return ActivityScenario.launch<Activity>(intent).also { repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
    }

    @Test
    fun a4_afterLoginTheFingerprintLoginIsOfferedAndNoClosesTheLogin() {
        openLogin().use { scenario ->
            scenario.onActivity { a ->
                a.findViewById<TextView>(R.id.tieLoginEmail).text = "jane.doe@example.com"
                a.findViewById<TextView>(R.id.tiePassword).text = "Passw0rd!"
                a.findViewById<android.view.View>(R.id.bLogin2).performClick()
            }
            // The device has a fingerprint sensor and nothing is stored for this e-mail: the offer shows.
            waitFor { scenario.shown() is ProfileLoginBiometricFragment }
            assertTrue(scenario.shown().toString(), scenario.shown() is ProfileLoginBiometricFragment)
            scenario.shown()!!.requireView().findViewById<android.view.View>(R.id.bNoButton).performClick()
            var finishing = false
            waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
            assertTrue("login screen still open", finishing)
        }
    }

    @Test
    fun a4_yesKeepsThePasswordForTheFingerprintWhichLogsInAfterALogout() = try {
        loginAcceptingTheFingerprintOffer()
        // Log out from the account menu (as A12), confirmed in the dialog.
        ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName)).use { home ->
            fun tap(id: Int) {
                var view: android.view.View? = null
                waitFor { home.onActivity { a -> view = a.findViewById(id) }; view?.isShown == true }
                home.onActivity { view!!.performClick() }
            }
            tap(2114322875)
            tap(2114322722)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue("profile home still open", finished(home))
        }
        val users = (app.appComponent as DaggerAppComponent).userRepositoryProvider.get()
        assertTrue(runBlocking { users.loadUser() } !is Success<*>)
        // The login screen again: for the e-mail, the fingerprint button shows; the fingerprint logs in.
        openLogin().use { scenario ->
            scenario.onActivity { a -> a.findViewById<TextView>(R.id.tieLoginEmail).text = "jane.doe@example.com" }
            var button: android.view.View? = null
            waitFor { scenario.onActivity { a -> button = a.findViewById(R.id.mbLoginButton) }; button?.isShown == true }
            assertTrue("no fingerprint button", button!!.isShown)
            scenario.onActivity { button!!.performClick() }
            touchSensor(scenario)
            assertTrue("login screen still open", finished(scenario))
            assertEquals("jane.doe@example.com", (runBlocking { users.loadUser() } as Success<*>).let { (it.data as fr.pritadex.myairport.core.domain.model.profile.User).email })
        }
    } finally {
        forgetFingerprintPassword()
    }

    @Test
    fun a3_forgottenPasswordSendsTheResetMailAndConfirms() {
        openLogin().use { scenario ->
            // The login form's e-mail goes with the user to the forgotten password form.
            scenario.onActivity { a ->
                a.findViewById<TextView>(R.id.tieLoginEmail).text = "jane.doe@example.com"
                a.findViewById<android.view.View>(R.id.prLoginButtonFg).performClick()
            }
            waitFor { scenario.shown() is ProfileForgottenPasswordFragment }
            val form = scenario.shown()!!.requireView()
            assertEquals("jane.doe@example.com", form.findViewById<TextView>(R.id.forgottenPasswordInputEditText).text.toString())
            form.findViewById<android.view.View>(R.id.resetPasswordButton).performClick()
            waitFor { scenario.shown() is ProfileForgottenPasswordConfirmationFragment }
            assertTrue(scenario.shown().toString(), scenario.shown() is ProfileForgottenPasswordConfirmationFragment)
            assertEquals("jane.doe@example.com", backend.UserEndpoints.resetMails.lastOrNull())
        }
    }
}
