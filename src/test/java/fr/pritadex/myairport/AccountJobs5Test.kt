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
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileUpdateEmailActivity
import fr.pritadex.myairport.common.MyAirportApplication
import instance.GetAppInstanceIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountJobs5Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }

        private val component get() = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent

        fun waitFor(done: () -> Boolean) =
            repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        fun signIn(email: String, password: String) = runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession(email, password)
        }

        fun signOut() = runBlocking { component.userRepositoryProvider.get().run { clearCache(); clearUserData() } }

        /** The fragment the profile's nav host shows. */
        fun ActivityScenario<Activity>.shown(): Fragment? {
            var f: Fragment? = null
            onActivity { a ->
                val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.profile_create_account_id)
                f = (host as NavHostFragment).childFragmentManager.primaryNavigationFragment
            }
            return f
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    @Test
    fun a8_changeEmailMovesTheAccountToTheNewEmail() {
        signIn("jane.doe@example.com", "Passw0rd!")
        try {
            ActivityScenario.launch<Activity>(Intent(app, ProfileUpdateEmailActivity::class.java)).use { scenario ->
                var text = ""
                waitFor { scenario.onActivity { a -> text = a.findViewById<TextView>(R.id.email_modification_text).text.toString() }; "jane.doe@example.com" in text }
                assertTrue(text, "jane.doe@example.com" in text)
                scenario.onActivity { a ->
                    a.findViewById<TextView>(R.id.email_modification_email_edit_text).text = "jane.new@example.com"
                    a.findViewById<TextView>(R.id.email_modification_confirm_edit_text).text = "jane.new@example.com"
                    a.findViewById<TextView>(R.id.password_edit_text).text = "Passw0rd!"
                    a.findViewById<android.view.View>(R.id.password_button).performClick()
                }
                var finishing = false
                waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
                assertTrue("change e-mail screen still open", finishing)
            }
            val accounts = BackendStandIn.state.accounts
            assertNull(accounts["jane.doe@example.com"])
            assertEquals("jane.new@example.com", accounts["jane.new@example.com"]?.email)
        } finally {
            val accounts = BackendStandIn.state.accounts
            accounts.remove("jane.new@example.com")?.let { it.email = "jane.doe@example.com"; accounts["jane.doe@example.com"] = it }
            signOut()
        }
    }
}
