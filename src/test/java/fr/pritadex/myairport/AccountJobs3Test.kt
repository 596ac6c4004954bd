package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.ProfileHomeRoute
import backend.BackendStandIn
import fr.pritadex.myairport.AccountJobs5Test.Companion.shown
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdatePasswordActivity
import android.widget.TextView
import app.auth.Success
import com.google.android.material.switchmaterial.SwitchMaterial
import fr.pritadex.myairport.app_main.profile.biometric.ui.BiometricManagementActivity
import fr.pritadex.myairport.app_main.profile.legalterms.ui.LegalTermsFragment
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

@RunWith(RobolectricTestRunner::class)
class AccountJobs3Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    private fun waitFor(done: () -> Boolean) =
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    @Test
    fun a19_legalTermsLinkOpensTheLegalDocument() {
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userRepositoryProvider.get().run { clearCache(); clearUserData() }
        }
        ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown() is ProfileHomeAnonymousFragment }
            // The anonymous home's terms of use button opens the legal terms.
            scenario.shown()!!.requireView().findViewById<android.view.View>(2114322575).performClick()
            waitFor { scenario.shown() is LegalTermsFragment }
            assertTrue(scenario.shown().toString(), scenario.shown() is LegalTermsFragment)
            scenario.shown()!!.requireView().findViewById<android.view.View>(R.id.privacyPolicyPersonalData).performClick()
            var opened: Intent? = null
            waitFor {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (opened == null && (it.component?.className?.endsWith("TermsOfUseActivity") == true || it.data != null)) opened = it }
                opened != null
            }
            assertEquals("PERSONAL_DATA", opened?.let { it.getStringExtra("termsOfUseId") ?: it.data?.getQueryParameter("termsOfUseId") })
        }
    }

    /** Logged in, the profile home opened, its account entry tapped: the account menu. */
    private fun openAccountMenu(): ActivityScenario<Activity> {
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
        val scenario = ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName))
        waitFor { scenario.shown() is ProfileHomeLoggedFragment }
        scenario.shown()!!.requireView().findViewById<android.view.View>(2114322875).performClick()
        waitFor { scenario.shown() is ProfileHomeLoggedAccountFragment }
        return scenario
    }

    /** The activity the account menu's entry [viewId] starts. */
    private fun startedFromAccountMenu(viewId: Int): Intent? {
        var started: Intent? = null
        openAccountMenu().use { scenario ->
            scenario.shown()!!.requireView().findViewById<android.view.View>(viewId).performClick()
            waitFor { if (started == null) started = shadowOf(app).nextStartedActivity; started != null }
        }
        return started
    }

    @Test
    fun a9_changePasswordFromTheAccountMenu() {
        val intent = startedFromAccountMenu(2114322889)
        assertEquals(ProfileUpdatePasswordActivity::class.java.name, intent?.component?.className)
        try {
            ActivityScenario.launch<Activity>(intent!!).use { scenario ->
                waitFor { true }
                fun change(current: String) = scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.password_change_edit_text).text = current
                    a.findViewById<TextView>(R.id.password_edit_text).text = "N3wPassw0rd!"
                    a.findViewById<TextView>(R.id.password_confirmation_edit_text).text = "N3wPassw0rd!"
                    a.findViewById<android.view.View>(R.id.password_button).performClick()
                }
                // A wrong current password first: the backend's business error shows its own message.
                change("wrong")
                var message: String? = null
                waitFor { message = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)
                    ?.findViewById<TextView>(android.R.id.message)?.text?.toString(); message != null }
                assertEquals(app.getString(2131820933), message)
                org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()
                change("Passw0rd!")
                var finishing = false
                waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
                assertTrue("change password screen still open", finishing)
                val account = BackendStandIn.state.accounts["jane.doe@example.com"]!!
                assertEquals("N3wPassw0rd!", account.password)
            }
        } finally {
            BackendStandIn.state.accounts["jane.doe@example.com"]!!.password = "Passw0rd!"
        }
    }

    @Test
    fun a13_fingerprintLoginSwitchFromTheAccountMenu() = try {
        val users = (app.appComponent as DaggerAppComponent).userRepositoryProvider.get()
        // A fingerprint login set up for this e-mail through the login's offer (A4), which activates it.
        AccountJobs2Test.loginAcceptingTheFingerprintOffer()
        val intent = startedFromAccountMenu(2114322704)
        assertEquals(BiometricManagementActivity::class.java.name, intent?.component?.className)
        ActivityScenario.launch<Activity>(intent!!).use { scenario ->
            var switch: SwitchMaterial? = null
            waitFor { scenario.onActivity { a -> switch = a.findViewById(R.id.biometric_switch) }; switch?.isShown == true && switch!!.isChecked }
            assertTrue("the switch shows", switch!!.isShown)
            assertEquals(true, switch!!.isChecked)
            // Switched off, then on again: each is stored.
            val activated = { (runBlocking { users.updateUser("jane.doe@example.com") } as? Success<*>)?.data }
            scenario.onActivity { switch!!.performClick() }
            waitFor { activated() == false }
            assertEquals(false, activated())
            scenario.onActivity { switch!!.performClick() }
            waitFor { activated() == true }
            assertEquals(true, activated())
        }
    } finally {
        AccountJobs2Test.forgetFingerprintPassword()
    }
}
