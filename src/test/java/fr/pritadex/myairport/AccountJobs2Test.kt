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

@RunWith(RobolectricTestRunner::class)
class AccountJobs2Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** The login screen as the cart, the widget and the profile open it, the user signed out. */
    private fun openLogin(): ActivityScenario<Activity> {
        signOut()
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        firebaseHoldsPushToken("fcm-token-a4")
        val intent = Intent().setClassName(application, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
        return ActivityScenario.launch<Activity>(intent).also { idle() }
    }

    @Test
    fun a4_afterLoginTheFingerprintLoginIsOfferedAndNoClosesTheLogin() {
        openLogin().use { scenario ->
            with(scenario.activity) {
                findViewById<TextView>(R.id.tieLoginEmail).text = JANE
                findViewById<TextView>(R.id.tiePassword).text = JANE_PASSWORD
                findViewById<View>(R.id.bLogin2).performClick()
            }
            // The device has a fingerprint sensor and nothing is stored for this e-mail: the offer shows.
            waitFor { scenario.shown(R.id.profileNavHostFragment) is ProfileLoginBiometricFragment }
            val offer = scenario.shown(R.id.profileNavHostFragment)
            assertTrue(offer.toString(), offer is ProfileLoginBiometricFragment)
            offer!!.requireView().findViewById<View>(R.id.bNoButton).performClick()
            assertTrue("login screen still open", waitFor { scenario.activity.isFinishing })
        }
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
