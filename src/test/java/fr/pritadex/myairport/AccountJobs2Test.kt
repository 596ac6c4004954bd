package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import app.navigation.ProfileLoginRoute
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordConfirmationFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileForgottenPasswordFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginBiometricFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import android.hardware.biometrics.BiometricPrompt
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.auth.Success
import app.navigation.ProfileHomeRoute
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AccountJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }

        /**
         * The user touches the sensor of the fingerprint prompt that shows: as the system does, the prompt's callback
         * gets a success with the crypto object the prompt was shown with (Robolectric's ShadowBiometricPrompt hands
         * back none).
         */
        fun touchSensor(scenario: ActivityScenario<Activity>) {
            val session = waitForValue { ReflectionHelpers.getStaticField<Any?>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession") }
            assertTrue("no fingerprint prompt shows", session != null)
            ReflectionHelpers.setStaticField(ShadowBiometricPrompt::class.java, "currentAuthenticateSession", null)
            val callback = ReflectionHelpers.getField<BiometricPrompt.AuthenticationCallback>(session, "callback")
            val prompt = ViewModelProvider(scenario.activity as FragmentActivity).get(BiometricViewModel::class.java)
            val crypto = ReflectionHelpers.callInstanceMethod<androidx.biometric.BiometricPrompt.CryptoObject?>(prompt, "getCryptoObject")
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject::class.java, crypto?.cipher?.let { BiometricPrompt.CryptoObject(it) }),
                ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
            callback.onAuthenticationSucceeded(result)
        }

        /** The device forgets the fingerprint password that a test kept (the app's data outlives a test here). */
        fun forgetFingerprintPassword() = runBlocking { component.userRepositoryProvider.get().removeBiometricPassword(JANE) }

        /** Logs in through the login screen and says Yes to the fingerprint offer, touching the sensor: the password is kept. */
        fun loginAcceptingTheFingerprintOffer() {
            forgetFingerprintPassword()
            openLogin().use { scenario ->
                submitLogin(scenario)
                waitFor { scenario.shown(R.id.profileNavHostFragment) is ProfileLoginBiometricFragment }
                // Yes: the fingerprint prompt shows, the user touches the sensor, the password is kept and the login closes.
                scenario.shown(R.id.profileNavHostFragment)!!.requireView().findViewById<View>(R.id.bYesButton).performClick()
                touchSensor(scenario)
                assertTrue("login screen still open", waitFor { scenario.activity.isFinishing })
            }
        }

        /** The user types the e-mail and password on the login screen and taps its login button. */
        fun submitLogin(scenario: ActivityScenario<Activity>) = with(scenario.activity) {
            findViewById<TextView>(R.id.tieLoginEmail).text = JANE
            findViewById<TextView>(R.id.tiePassword).text = JANE_PASSWORD
            findViewById<View>(R.id.bLogin2).performClick()
        }

        /** The login screen as the cart, the widget and the profile open it, the user signed out. */
        fun openLogin(): ActivityScenario<Activity> {
            signOut()
            shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            firebaseHoldsPushToken("fcm-token-a4")
            val intent = Intent().setClassName(application, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
            return ActivityScenario.launch<Activity>(intent).also { idle() }
        }
    }

    @Test
    fun a4_afterLoginTheFingerprintLoginIsOfferedAndNoClosesTheLogin() {
        openLogin().use { scenario ->
            submitLogin(scenario)
            // The device has a fingerprint sensor and nothing is stored for this e-mail: the offer shows.
            waitFor { scenario.shown(R.id.profileNavHostFragment) is ProfileLoginBiometricFragment }
            val offer = scenario.shown(R.id.profileNavHostFragment)
            assertTrue(offer.toString(), offer is ProfileLoginBiometricFragment)
            offer!!.requireView().findViewById<View>(R.id.bNoButton).performClick()
            assertTrue("login screen still open", waitFor { scenario.activity.isFinishing })
        }
    }

    @Test
    fun a4_yesKeepsThePasswordForTheFingerprintWhichLogsInAfterALogout() = try {
        loginAcceptingTheFingerprintOffer()
        // Log out from the account menu (as A12), confirmed in the dialog.
        ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName)).use { home ->
            fun tap(id: Int) { waitFor { home.activity.findViewById<View>(id)?.isShown == true }; home.activity.findViewById<View>(id).performClick() }
            tap(2114322875)
            tap(2114322722)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue("profile home still open", waitFor { home.activity.isFinishing })
        }
        val users = component.userRepositoryProvider.get()
        assertTrue(runBlocking { users.loadUser() } !is Success<*>)
        // The login screen again: for the e-mail, the fingerprint button shows; the fingerprint logs in.
        openLogin().use { scenario ->
            scenario.activity.findViewById<TextView>(R.id.tieLoginEmail).text = JANE
            val button = { scenario.activity.findViewById<View>(R.id.mbLoginButton) }
            assertTrue("no fingerprint button", waitFor { button()?.isShown == true })
            button().performClick()
            touchSensor(scenario)
            assertTrue("login screen still open", waitFor { scenario.activity.isFinishing })
            assertEquals(JANE, ((runBlocking { users.loadUser() } as Success<*>).data as User).email)
        }
    } finally {
        forgetFingerprintPassword()
    }

    @Test
    fun a3_forgottenPasswordSendsTheResetMailAndConfirms() {
        openLogin().use { scenario ->
            // The login form's e-mail goes with the user to the forgotten password form.
            scenario.activity.findViewById<TextView>(R.id.tieLoginEmail).text = JANE
            scenario.activity.findViewById<View>(R.id.prLoginButtonFg).performClick()
            waitFor { scenario.shown(R.id.profileNavHostFragment) is ProfileForgottenPasswordFragment }
            val form = scenario.shown(R.id.profileNavHostFragment)!!.requireView()
            assertEquals(JANE, form.findViewById<TextView>(R.id.forgottenPasswordInputEditText).text.toString())
            form.findViewById<View>(R.id.resetPasswordButton).performClick()
            waitFor { scenario.shown(R.id.profileNavHostFragment) is ProfileForgottenPasswordConfirmationFragment }
            assertTrue(scenario.shown(R.id.profileNavHostFragment).toString(), scenario.shown(R.id.profileNavHostFragment) is ProfileForgottenPasswordConfirmationFragment)
            assertEquals(JANE, backend.UserEndpoints.resetMails.lastOrNull())
        }
    }
}
