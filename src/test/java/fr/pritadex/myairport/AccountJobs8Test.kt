package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.ProfileHomeRoute
import backend.BackendStandIn
import fr.pritadex.myairport.AccountJobs5Test.Companion.shown
import backend.PlaceAutocompleteStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.texts
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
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
class AccountJobs8Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    @Test
    fun a7_personalDetailsWithAnAutocompletedAddressAreSaved() {
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
        val account = BackendStandIn.state.accounts.getValue("jane.doe@example.com")
        val firstName = account.firstName
        try {
            // The profile home, its account entry, then the account menu's personal data entry.
            var started: Intent? = null
            ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName)).use { home ->
                idleUntil { home.shown() is ProfileHomeLoggedFragment }
                home.shown()!!.requireView().findViewById<android.view.View>(2114322875).performClick()
                idleUntil { home.shown() is ProfileHomeLoggedAccountFragment }
                home.shown()!!.requireView().findViewById<android.view.View>(2114322797).performClick()
                idleUntil { if (started == null) started = shadowOf(app).nextStartedActivity; started != null }
            }
            assertEquals(ProfileAccountDetailsActivity::class.java.name, started?.component?.className)
            ActivityScenario.launch<ProfileAccountDetailsActivity>(started!!).use { scenario ->
                // The signed-in user's details fill the form.
                var lastName = ""
                idleUntil { scenario.onActivity { lastName = it.lastNameEditText.text.toString() }; lastName.isNotEmpty() }
                assertEquals(account.lastName, lastName)
                scenario.onActivity { a ->
                    assertEquals(account.firstName, a.firstNameEditText.text.toString())
                    assertEquals(account.email, a.emailEditText.text.toString())
                    // No address yet: the add button opens the Places autocomplete.
                    a.addAddressButton.performClick()
                }
                var picker: Intent? = null
                idleUntil { scenario.onActivity { picker = shadowOf(it).peekNextStartedActivityForResult()?.intent }; picker != null }
                // The autocomplete stand-in answers the typed text with the matching address of the backend's data.
                val (code, data) = PlaceAutocompleteStandIn.answer("rivoli paris")
                scenario.onActivity { shadowOf(it).receiveResult(picker, code, data) }
                var shown = emptyList<String>()
                idleUntil { scenario.onActivity { shown = texts(it.addressCardView) }; shown.any { "Rue de Rivoli" in it } }
                assertTrue(shown.toString(), shown.any { "Rue de Rivoli" in it })
                // The edited fields, then save.
                scenario.onActivity { a ->
                    a.firstNameEditText.setText("Janet")
                    a.companyNameEditText.setText("Acme")
                    a.saveButton.performClick()
                }
                var finishing = false
                idleUntil { scenario.onActivity { finishing = it.isFinishing }; finishing }
                assertTrue("personal details screen still open", finishing)
            }
            // The stand-in keeps the edited name and the address the picked place names.
            assertEquals("Janet", account.firstName)
            assertEquals("Acme", account.details["CompanyName"])
            val address = (account.details["AdressList"] as List<*>).single() as Map<*, *>
            assertEquals("1 Rue de Rivoli", address["Adresse"])
            assertEquals("Paris", address["Ville"])
        } finally {
            account.firstName = firstName
            account.details.clear()
            runBlocking { component.userRepositoryProvider.get().run { clearCache(); clearUserData() } }
        }
    }
}
