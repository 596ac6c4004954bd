/*
 * A Robolectric test for the personal details screen reached from the account menu. It checks that
 * the form is filled from JANE's account in BackendStandIn, adds an address through the Places
 * autocomplete by delivering PlaceAutocompleteStandIn's answer as the activity result, edits two
 * fields, saves, and checks what BackendStandIn stored. The first name is saved beforehand and the
 * details are cleared in finally, so the seeded account is unchanged for other tests.
 */
package fr.pritadex.myairport

import android.view.View
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import backend.PlaceAutocompleteStandIn
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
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
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    @Test
    fun a7_personalDetailsWithAnAutocompletedAddressAreSaved() {
        val account = BackendStandIn.state.accounts.getValue(JANE)
        // Saved so that the finally block can restore the original name after the edit to Janet.
        val firstName = account.firstName
        try {
            // The account menu's personal data entry.
            val started = openAccountMenu().use { menu ->
                menu.shown()!!.requireView().findViewById<View>(2114322797).performClick()
                followTo(ProfileAccountDetailsActivity::class.java.name)
            }
            ActivityScenario.launch<ProfileAccountDetailsActivity>(started).use { scenario ->
                // The signed-in user's details fill the form.
                waitFor { scenario.activity.lastNameEditText.text?.isNotEmpty() == true }
                assertEquals(account.lastName, scenario.activity.lastNameEditText.text.toString())
                scenario.onActivity { a ->
                    assertEquals(account.firstName, a.firstNameEditText.text.toString())
                    assertEquals(account.email, a.emailEditText.text.toString())
                    // No address yet: the add button opens the Places autocomplete.
                    a.addAddressButton.performClick()
                }
                // peekNextStartedActivityForResult leaves the request in place; its intent is the
                // one the result below must answer.
                val picker = waitForValue { shadowOf(scenario.activity).peekNextStartedActivityForResult()?.intent }
                // The autocomplete stand-in answers the typed text with the matching address of the backend's data.
                val (code, data) = PlaceAutocompleteStandIn.answer("rivoli paris")
                // receiveResult delivers the code and data to the activity as the result of the
                // autocomplete request.
                scenario.onActivity { shadowOf(it).receiveResult(picker, code, data) }
                val shown = { texts(scenario.activity.addressCardView) }
                // The texts of the address card are polled until one of them contains the street
                // name.
                waitFor { shown().any { "Rue de Rivoli" in it } }
                assertTrue(shown().toString(), shown().any { "Rue de Rivoli" in it })
                // The edited fields, then save.
                scenario.onActivity { a ->
                    a.firstNameEditText.setText("Janet")
                    a.companyNameEditText.setText("Acme")
                    a.saveButton.performClick()
                }
                assertTrue("personal details screen still open", waitFor { scenario.activity.isFinishing })
            }
            // The stand-in keeps the edited name and the address the picked place names.
            assertEquals("Janet", account.firstName)
            assertEquals("Acme", account.details["CompanyName"])
            // AdressList must hold exactly one entry, because single() throws otherwise, so a
            // duplicated address fails the test.
            val address = (account.details["AdressList"] as List<*>).single() as Map<*, *>
            assertEquals("1 Rue de Rivoli", address["Adresse"])
            assertEquals("Paris", address["Ville"])
        } finally {
            account.firstName = firstName
            // Clears all details, which removes the CompanyName and AdressList entries added by
            // the save.
            account.details.clear()
            signOut()
        }
    }
}
