/*
 * Robolectric tests drive three account features through the app's own screens against
 * BackendStandIn, which the class starts before its tests: the legal terms links, the password
 * change reached from the account menu, and the fingerprint login switch. Each test clicks views,
 * polls with waitFor or waitForValue until the screen or the backend data changes, then asserts on
 * both. The password and fingerprint tests change shared account data, so each undoes its change
 * in a finally block and later tests see the seeded account again.
 */
package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import app.auth.Success
import backend.BackendStandIn
import com.google.android.material.switchmaterial.SwitchMaterial
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdatePasswordActivity
import fr.pritadex.myairport.app_main.profile.biometric.ui.BiometricManagementActivity
import fr.pritadex.myairport.app_main.profile.legalterms.ui.LegalTermsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountJobs3Test {
    companion object {
        /**
         * Runs once for the class, so every test here works on the same BackendStandIn state, and
         * each test has to undo its own changes.
         */
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    @Test
    fun a19_legalTermsLinkOpensTheLegalDocument() {
        // The anonymous home's terms of use button opens the legal terms.
        openLegalTerms().use { scenario ->
            assertTrue(scenario.shown().toString(), scenario.shown() is LegalTermsFragment)
            // Clicking the personal data link must start an activity that names the PERSONAL_DATA
            // document.
            scenario.shown()!!.requireView().findViewById<View>(R.id.privacyPolicyPersonalData).performClick()
            // generateSequence stops at the first null from nextStartedActivity, so each poll
            // drains every pending start and keeps only the terms activity or an intent with a
            // URI, skipping unrelated starts.
            val opened = waitForValue { generateSequence { shadowOf(application).nextStartedActivity }
                .firstOrNull { it.component?.className?.endsWith("TermsOfUseActivity") == true || it.data != null } }
            // The document id may come as an extra or as a query parameter of the intent's URI, so
            // both are tried; when the extra is present, the URI is not read.
            assertEquals("PERSONAL_DATA", opened?.let { it.getStringExtra("termsOfUseId") ?: it.data?.getQueryParameter("termsOfUseId") })
            // The personal data documents of the online services and of the loyalty program load their pages.
            for ((link, page) in listOf(R.id.privacyPolicyPersonalDataOnlineServices to "online-services", R.id.privacyPolicyPersonalDataProgram to "loyalty-program")) {
                // Each link is checked only by the end of the URL it loads; for example, the
                // online services link must end in /personal-data/online-services.
                val url = scenario.legalDocumentUrl(link)
                assertTrue(url.toString(), url.toString().endsWith("/personal-data/$page"))
            }
        }
    }

    /** The activity [className] that the account menu's entry [viewId] starts. */
    private fun startedFromAccountMenu(viewId: Int, className: String): Intent = openAccountMenu().use { scenario ->
        scenario.shown()!!.requireView().findViewById<View>(viewId).performClick()
        // The intent leaves the use block as its result, so the menu scenario is closed before the
        // caller launches that intent in a scenario of its own.
        followTo(className)
    }

    @Test
    fun a9_changePasswordFromTheAccountMenu() {
        val intent = startedFromAccountMenu(2114322889, ProfileUpdatePasswordActivity::class.java.name)
        // The finally block puts the seeded password back even when an assertion fails, because
        // the other tests in this class log in with JANE_PASSWORD.
        try {
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                waitFor { scenario.activity.findViewById<View>(R.id.password_button)?.isShown == true }
                // The new password and its confirmation are always equal, so only the current
                // password decides whether the change is accepted.
                fun change(current: String) = with(scenario.activity) {
                    findViewById<TextView>(R.id.password_change_edit_text).text = current
                    findViewById<TextView>(R.id.password_edit_text).text = "N3wPassw0rd!"
                    findViewById<TextView>(R.id.password_confirmation_edit_text).text = "N3wPassw0rd!"
                    findViewById<View>(R.id.password_button).performClick()
                }
                // A wrong current password first: the backend's business error shows its own message.
                change("wrong")
                // Polled until the latest dialog is an AlertDialog whose message view has text,
                // which is then compared with the expected string.
                val message = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() }
                assertEquals(application.getString(2131820933), message)
                // The error dialog is dismissed so that the second attempt is made on the form
                // with no dialog over it.
                ShadowDialog.getLatestDialog().dismiss()
                change(JANE_PASSWORD)
                assertTrue("change password screen still open", waitFor { scenario.activity.isFinishing })
                // The password is read from the account in BackendStandIn, which shows that the
                // change reached the backend and not only that the screen closed.
                assertEquals("N3wPassw0rd!", BackendStandIn.state.accounts[JANE]!!.password)
            }
        } finally {
            BackendStandIn.state.accounts[JANE]!!.password = JANE_PASSWORD
        }
    }

    @Test
    fun a13_fingerprintLoginSwitchFromTheAccountMenu() = try {
        // The repository comes from the app component, so the test can read the stored activation
        // flag directly instead of relying on the switch.
        val users = component.userRepositoryProvider.get()
        // A fingerprint login set up for this e-mail through the login's offer (A4), which activates it.
        AccountJobs2Test.loginAcceptingTheFingerprintOffer()
        ActivityScenario.launch<Activity>(startedFromAccountMenu(2114322704, BiometricManagementActivity::class.java.name)).use { scenario ->
            val switch = { scenario.activity.findViewById<SwitchMaterial>(R.id.biometric_switch) }
            waitFor { switch()?.isShown == true && switch().isChecked }
            assertTrue("the switch shows", switch()!!.isShown)
            assertEquals("Log in with my fingerprint", switch().text.toString())
            assertEquals(true, switch().isChecked)
            // Switched off, then on again: each is stored.
            val activated = { (runBlocking { users.updateUser(JANE) } as? Success<*>)?.data }
            switch().performClick()
            // Each click is checked in storage before the next one, so the on and off states are
            // confirmed one at a time.
            waitFor { activated() == false }
            assertEquals(false, activated())
            switch().performClick()
            waitFor { activated() == true }
            assertEquals(true, activated())
            // The button under the switch forgets the fingerprint password and closes the screen.
            val button = scenario.activity.findViewById<TextView>(R.id.button_settings)
            assertEquals("Turn off fingerprint login", button.text.toString())
            button.performClick()
            assertTrue("fingerprint screen still open", waitFor { scenario.activity.isFinishing })
        }
    } finally {
        // Runs even if an assertion failed, so the fingerprint setup made by the login does not
        // carry over into other tests.
        AccountJobs2Test.forgetFingerprintPassword()
    }
}
