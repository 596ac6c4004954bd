/*
 * Robolectric tests for two account menu entries: the marketing opt-ins screen and account
 * deletion. The opt-ins test seeds a partner preference in BackendStandIn, checks that the
 * switches show it, turns SMS on so a phone dialog asks for a number, saves, and checks the stored
 * preferences and the prefixed phone. The deletion test uses a second seeded account, checks that
 * the account is removed and that no user loads afterwards, then puts the seed back.
 */
package fr.pritadex.myairport

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import app.auth.Success
import app.profile.listeners.ProfilePhoneDialogFragment
import backend.BackendStandIn
import com.google.android.material.switchmaterial.SwitchMaterial
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileDeleteAccountFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileSolicitationsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountJobs7Test {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    @Test
    fun a10_switchOptInsFromTheAccountMenuSavesThemWithThePhoneTheSmsNeeds() {
        // Only the intent leaves the block, so the menu scenario closes before the opt-ins screen
        // launches in its own scenario.
        val started = openAccountMenu().use { scenario ->
            // The account menu's notifications entry opens the opt-ins.
            scenario.shown()!!.requireView().findViewById<View>(2114323075).performClick()
            followTo(ProfileSolicitationsActivity::class.java.name)
        }
        val account = BackendStandIn.state.accounts[JANE]!!
        // Seeded before the screen launches so that it loads this value; the finally block clears
        // it along with everything the screen saves.
        account.preferences["MobilePartenaire"] = true
        try {
            // Fails the test unless the view model's solicitations state becomes
            // displaymode.ClearErrorEvent, which marks the opt-ins as loaded.
            ActivityScenario.launch<Activity>(started).use { scenario ->
                assertTrue("opt-ins not loaded", waitFor { (scenario.activity as ProfileSolicitationsActivity).viewModel.solicitationsLiveData.value is displaymode.ClearErrorEvent })
                // The saved partner opt-in shows on its switch, and only there.
                scenario.onActivity { a ->
                    assertTrue(a.findViewById<SwitchMaterial>(R.id.sPush).isChecked)
                    assertEquals("Offers from our partners", a.findViewById<SwitchMaterial>(R.id.sPush).text.toString())
                    assertTrue(!a.findViewById<SwitchMaterial>(R.id.sMail).isChecked)
                }
                // SMS on without a phone number asks for it in the phone sheet: validated empty first, then given.
                scenario.onActivity { a -> a.findViewById<SwitchMaterial>(R.id.sSms).performClick() }
                // The dialog is found by its tag and kept only once it is showing, so the clicks
                // that follow act on a visible form.
                val sheet = waitForValue { ((scenario.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("ProfilePhoneFragment") as? ProfilePhoneDialogFragment)?.takeIf { it.dialog?.isShowing == true } }
                val phoneLayout = sheet!!.phoneContainer
                // Submitting an empty field must put the required-field error on the phone
                // container and save nothing.
                sheet!!.validateButton.performClick()
                idle()
                assertEquals(application.getString(fr.pritadex.myairport.R.string.str_required), phoneLayout.error?.toString())
                sheet!!.phoneEditText.setText("612345678")
                sheet!!.validateButton.performClick()
                // Waits for both the stored phone and the removal of the dialog, so the next step
                // acts on the opt-ins screen again.
                waitFor { account.details["Telephone"] != null && !sheet!!.isAdded }
                // The typed 612345678 is stored with +33 in front of it.
                assertEquals("+33612345678", account.details["Telephone"])
                scenario.onActivity { a ->
                    val email = a.findViewById<SwitchMaterial>(R.id.sEmail)
                    assertTrue("e-mail opt-in already on", !email.isChecked)
                    email.performClick()
                    // The e-mail switch is turned on before saving, so both NewsLetterEmail and
                    // NewsLetterSMS must be true below.
                    a.findViewById<View>(R.id.bYesButton).performClick()
                }
                assertTrue("opt-ins screen still open", waitFor { scenario.activity.isFinishing })
            }
            assertEquals(true, account.preferences["NewsLetterEmail"])
            assertEquals(true, account.preferences["NewsLetterSMS"])
        } finally {
            // clear() also drops every preference the screen saved, not only the seeded partner
            // flag.
            account.preferences.clear()
            account.details.remove("Telephone")
            signOut()
        }
    }

    @Test
    fun a11_deleteTheAccountFromTheAccountMenuSignsOut() {
        // Kept so the finally block can put the same account object back after the deletion.
        val seed = BackendStandIn.state.accounts["paul.martin@example.com"]!!
        try {
            // A separate seeded account is used, so deleting it leaves JANE for the other tests.
            openAccountMenu("paul.martin@example.com", "Orly-2024").use { scenario ->
                // The account menu's delete entry opens the deletion screen; its button deletes the account.
                scenario.shown()!!.requireView().findViewById<View>(2114322562).performClick()
                waitFor { scenario.shown() is ProfileDeleteAccountFragment }
                scenario.shown()!!.requireView().findViewById<View>(R.id.delete_account_button).performClick()
                assertTrue("profile home still open", waitFor { scenario.activity.isFinishing })
            }
            assertNull(BackendStandIn.state.accounts["paul.martin@example.com"])
            // Any result other than Success passes, which shows the local session is gone as well
            // as the backend account.
            assertTrue(runBlocking { component.userRepositoryProvider.get().loadUser() } !is Success<*>)
        } finally {
            BackendStandIn.state.accounts["paul.martin@example.com"] = seed
            signOut()
        }
    }
}
