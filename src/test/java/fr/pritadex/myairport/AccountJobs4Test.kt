/*
 * A single Robolectric test for setting a password from a mailed link: it asks
 * AccountCreationEndpoints for a code for JANE's e-mail, builds the app link with the account id
 * and that code, follows the link to ProfileCreatePasswordActivity, fills the form, and checks
 * both the success screen and the password held in BackendStandIn. The finally block puts the
 * seeded password back for the other tests.
 */
package fr.pritadex.myairport

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import backend.AccountCreationEndpoints
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import fr.pritadex.myairport.app_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountJobs4Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** A6: the mailed link opens the password form; the new password is set and the success screen shows. */
    @Test
    fun a6_passwordFromLinkIsSet() {
        val account = BackendStandIn.state.accounts.getValue(JANE)
        // The code is made for this account's e-mail and is passed as the link's code parameter,
        // together with the same account's id as userId.
        val code = AccountCreationEndpoints.mailPasswordLink(account.email)
        val intent = followTo("fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity",
            appLink("https://links.myairport.example/app/profile_create_password?userId=${account.id}&code=$code"))
        try {
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                val shown = { texts(scenario.activity.findViewById(android.R.id.content)) }
                // Waits until the submit label is among the screen's texts, so the form has been
                // drawn before its fields are set.
                waitFor { application.getString(R.string.create_password_submit) in shown() }
                scenario.activity.findViewById<TextInputEditText>(R.id.passwordEditText).setText("N3wPassw0rd")
                scenario.activity.findViewById<TextInputEditText>(R.id.passwordConfirmationEditText).setText("N3wPassw0rd")
                scenario.activity.findViewById<MaterialButton>(R.id.submitButton).performClick()
                val success = application.getString(R.string.create_password_success_title)
                waitFor { success in shown() }
                assertTrue(shown().toString(), success in shown())
                // The password is read from the account object that was taken from BackendStandIn
                // before the flow started.
                assertEquals("N3wPassw0rd", account.password)
            }
        } finally {
            // Restored even on failure, because the other test classes sign in JANE with
            // JANE_PASSWORD.
            account.password = JANE_PASSWORD
        }
    }
}
