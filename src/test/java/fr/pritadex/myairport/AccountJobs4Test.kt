package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.AccountCreationEndpoints
import backend.BackendStandIn
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.common.MyAirportApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountJobs4Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    private fun idle() { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun waitFor(done: () -> Boolean) = repeat(400) { if (!done()) idle() }

    /** Every text shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens [uri] as the system does (the launcher activity takes it) and returns the intent of the [cls] screen it starts. */
    private fun openLink(uri: String, cls: String): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val started = mutableListOf<Intent>()
        ActivityScenario.launch<Activity>(link).use {
            waitFor { generateSequence { shadowOf(app).nextStartedActivity }.forEach(started::add); started.any { it.component?.className == cls } }
        }
        return started.first { it.component?.className == cls }
    }

    /** A6: the mailed link opens the password form; the new password is set and the success screen shows. */
    @Test
    fun a6_passwordFromLinkIsSet() {
        val account = BackendStandIn.state.accounts.getValue("jane.doe@example.com")
        val code = AccountCreationEndpoints.mailPasswordLink(account.email)
        val intent = openLink("https://links.myairport.example/app/profile_create_password?userId=${account.id}&code=$code",
            "fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity")
        try {
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                fun shown(): List<String> { var t = emptyList<String>(); scenario.onActivity { t = texts(it.findViewById(android.R.id.content)) }; return t }
                val submit = app.getString(R.string.create_password_submit)
                waitFor { submit in shown() }
                scenario.onActivity {
                    it.findViewById<TextInputEditText>(R.id.passwordEditText).setText("N3wPassw0rd")
                    it.findViewById<TextInputEditText>(R.id.passwordConfirmationEditText).setText("N3wPassw0rd")
                    it.findViewById<MaterialButton>(R.id.submitButton).performClick()
                }
                val success = app.getString(R.string.create_password_success_title)
                waitFor { success in shown() }
                assertTrue(shown().toString(), success in shown())
                assertEquals("N3wPassw0rd", account.password)
            }
        } finally {
            account.password = "Passw0rd!"
        }
    }
}
