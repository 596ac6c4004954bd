/*
 * Robolectric tests for creating an account in three steps from the login screen: identifiers,
 * then password, then news. openCreateAccountFromLogin signs out, opens the login screen, follows
 * its link to ProfileCreateAccountActivity and waits for the identifiers step; fillIdentifiers
 * fills the fields that both tests share. The full-flow test picks the phone country in a picker
 * dialog, then checks the created account, the subscription payload that SignUpEndpoints received
 * and the user that loads. The second test checks that an e-mail already held in BackendStandIn
 * stops at the first step with an error and sends no subscription.
 */
package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.auth.Success
import app.navigation.ProfileLoginRoute
import app.sybetor.SybeTorDialog
import backend.BackendStandIn
import backend.SignUpEndpoints
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountIdentifiersFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountPasswordFragment
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class AccountJobs6Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** The login screen (as the cart, the widget and the profile open it), then its "create an account" link. */
    private fun openCreateAccountFromLogin(): ActivityScenario<Activity> {
        // Signs out first, because the flow starts from the login screen with no one signed in.
        signOut()
        // The login activity is named through ProfileLoginRoute(0).activityClassName, not through
        // a class reference.
        val login = Intent().setClassName(application, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
        // The login scenario is closed by use; only the create-account intent it started is kept
        // and launched next.
        val next = ActivityScenario.launch<Activity>(login).use { scenario ->
            idle()
            scenario.activity.findViewById<View>(R.id.bOthers).performClick()
            followTo(ProfileCreateAccountActivity::class.java.name)
        }
        // The returned scenario is still open, so callers must close it, as both tests do with
        // use.
        return ActivityScenario.launch<Activity>(next).also { scenario -> waitFor { scenario.shown() is ProfileCreateAccountIdentifiersFragment } }
    }

    /**
     * Fills every identifiers field except the phone; the e-mail and its confirmation get the same
     * value so they match.
     */
    private fun fillIdentifiers(f: Fragment, email: String) = with(f.requireView()) {
        findViewById<MaterialButtonToggleGroup>(R.id.create_account_gender_group).check(R.id.chip_two)
        findViewById<TextView>(R.id.create_account_last_name).text = "Martin"
        findViewById<TextView>(R.id.create_account_first_name).text = "Lea"
        findViewById<TextView>(R.id.create_account_email).text = email
        findViewById<TextView>(R.id.create_account_email_confirmation).text = email
    }

    @Test
    fun a5_createAccountInStepsWithThePhoneCountryPicker() {
        val email = "lea.martin@example.com"
        // A device without biometrics: the account is created and the screen closes (no fingerprint offer).
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        try {
            openCreateAccountFromLogin().use { scenario ->
                val identifiers = scenario.shown()!!
                fillIdentifiers(identifiers, email)
                // The phone's country comes from the picker sheet.
                identifiers.requireView().findViewById<View>(R.id.countryPickerEditText).performClick()
                // A var, because the waitFor lambda assigns the dialog it finds, possibly only
                // after several polls.
                var picker: SybeTorDialog? = null
                // Waits for both the dialog fragment found by its tag and rows in its list, since
                // a click made before the adapter is filled would find no row.
                waitFor {
                    picker = identifiers.parentFragmentManager.findFragmentByTag("CountryPickerFragment") as? SybeTorDialog
                    (picker?.dialog?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.countryRecyclerView)?.adapter?.itemCount ?: 0) > 0
                }
                // The row is located by the index of BE in sybeTorViewModel.countries and clicked
                // as the adapter position; if BE is missing, indexOfFirst gives -1.
                clickRow(picker!!.dialog!!.findViewById(fr.pritadex.myairport.R.id.countryRecyclerView), picker!!.sybeTorViewModel.countries.value!!.indexOfFirst { it.iso == "BE" })
                // The chosen country is read back from the fragment's viewModel.birthErrorState;
                // until it holds a CountryPhoneModel with iso BE, the wait continues.
                waitFor { ((identifiers as ProfileCreateAccountIdentifiersFragment).viewModel.birthErrorState as LiveData<*>).value.let { it as? CountryPhoneModel }?.iso == "BE" }
                // The number is typed without a prefix; with BE chosen it must be sent as
                // +32471234567, as asserted below.
                identifiers.requireView().findViewById<TextView>(R.id.phoneEditText).text = "471234567"
                identifiers.requireView().findViewById<View>(R.id.validateButton).performClick()

                // The e-mail is free: the password step.
                waitFor { scenario.shown() is ProfileCreateAccountPasswordFragment }
                with(scenario.shown()!!.requireView()) {
                    findViewById<TextView>(R.id.create_account_password).text = "Newpass1"
                    findViewById<TextView>(R.id.create_account_password_confirmation).text = "Newpass1"
                    // Lets the field changes settle before the step is validated.
                    idle()
                    findViewById<View>(R.id.validateButton).performClick()
                }

                // The news step: the e-mail newsletter, then the account is created and the user signed in.
                waitFor { scenario.shown() is ProfileCreateAccountNewsFragment }
                with(scenario.shown()!!.requireView()) {
                    findViewById<CompoundButton>(R.id.create_account_news_email).isChecked = true
                    findViewById<View>(R.id.validateButton).performClick()
                }
                // onActivity passes the activity to a callback, so the finishing flag is copied
                // out through this var for waitFor to return.
                var finishing = false
                waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
                assertTrue("create account screen still open", finishing)
            }
            val account = BackendStandIn.state.accounts[email]
            assertNotNull(account)
            assertEquals("Newpass1", account!!.password)
            // last() takes the most recent payload and throws if none was sent; the finally block
            // clears the list so later tests start empty.
            val sent = SignUpEndpoints.subscriptions.last()
            assertEquals("+32471234567", sent.get("Telephone").asString)
            assertTrue(sent.get("Newsletter").asBoolean)
            // Loading the user through the repository shows that the new account is the one now
            // signed in.
            val user = (runBlocking { component.userRepositoryProvider.get().loadUser() } as? Success<*>)?.data as? User
            assertEquals(email, user?.email)
        } finally {
            // Removes the created account and the recorded payloads even on failure, so the flow
            // can run again.
            BackendStandIn.state.accounts.remove(email)
            SignUpEndpoints.subscriptions.clear()
            signOut()
        }
    }

    @Test
    fun a5_anEmailAlreadyUsedStaysOnTheFirstStep() {
        // There is no cleanup here, because the e-mail already belongs to a seeded account and
        // nothing is expected to be created.
        openCreateAccountFromLogin().use { scenario ->
            val identifiers = scenario.shown()!!
            fillIdentifiers(identifiers, "jane.doe@example.com")
            identifiers.requireView().findViewById<View>(R.id.validateButton).performClick()
            val container = identifiers.requireView().findViewById<TextInputLayout>(R.id.create_account_email_container)
            val message = application.getString(fr.pritadex.myairport.R.string.identifiers_email_error)
            waitFor { container.error?.toString() == message }
            assertEquals(message, container.error?.toString())
            assertTrue(scenario.shown() is ProfileCreateAccountIdentifiersFragment)
            // No payload for that e-mail shows that the flow stopped before sign-up was requested.
            assertFalse(SignUpEndpoints.subscriptions.any { it.get("Email").asString == "jane.doe@example.com" })
        }
    }
}
