/*
 * A Robolectric test for changing the signed-in account's e-mail. After signIn it launches
 * ProfileUpdateEmailActivity directly, submits invalid input and then valid input, and checks that
 * BackendStandIn moved the account from JANE's key to the new e-mail's key. The finally block
 * moves the account back under JANE and signs out, so the other tests find the seeded account.
 */
package fr.pritadex.myairport

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdateEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountJobs5Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** A8: the change e-mail screen (opened by its class: nothing in the code opens it) moves the account to the new e-mail. */
    @Test
    fun a8_changeEmailMovesTheAccountToTheNewEmail() {
        signIn()
        try {
            ActivityScenario.launch<ProfileUpdateEmailActivity>(Intent(application, ProfileUpdateEmailActivity::class.java)).use { scenario ->
                val text = { scenario.activity.findViewById<TextView>(R.id.email_modification_text).text.toString() }
                // The screen's text contains the current e-mail once the user has loaded, so
                // waiting for it ensures the form is bound before anything is typed.
                waitFor { JANE in text() }
                assertTrue(text(), JANE in text())
                with(scenario.activity) {
                    // A malformed e-mail and a confirmation that differs are refused, each with its message.
                    findViewById<TextView>(R.id.email_modification_email_edit_text).text = "jane.new"
                    findViewById<TextView>(R.id.email_modification_confirm_edit_text).text = "jane.new@example.com"
                    findViewById<TextView>(R.id.password_edit_text).text = JANE_PASSWORD
                    findViewById<View>(R.id.password_button).performClick()
                    // Lets the validation run before the two containers' errors are read.
                    idle()
                    assertEquals("Enter a valid e-mail address", emailContainer.error?.toString())
                    assertEquals("The two e-mail addresses do not match", emailConfirmationContainer.error?.toString())
                    // The refused submit has left the account under its old key.
                    assertTrue(JANE in BackendStandIn.state.accounts)
                    findViewById<TextView>(R.id.email_modification_email_edit_text).text = "jane.new@example.com"
                    findViewById<TextView>(R.id.email_modification_confirm_edit_text).text = "jane.new@example.com"
                    findViewById<TextView>(R.id.password_edit_text).text = JANE_PASSWORD
                    findViewById<View>(R.id.password_button).performClick()
                }
                assertTrue("change e-mail screen still open", waitFor { scenario.activity.isFinishing })
            }
            // The old key is gone and the new key's account carries the new e-mail, which shows
            // the account was moved rather than added a second time.
            assertNull(BackendStandIn.state.accounts[JANE])
            assertEquals("jane.new@example.com", BackendStandIn.state.accounts["jane.new@example.com"]?.email)
        } finally {
            val accounts = BackendStandIn.state.accounts
            // The move back runs only if the new key exists; if the test failed before the change,
            // remove returns null and nothing is touched.
            accounts.remove("jane.new@example.com")?.let { it.email = JANE; accounts[JANE] = it }
            signOut()
        }
    }
}
