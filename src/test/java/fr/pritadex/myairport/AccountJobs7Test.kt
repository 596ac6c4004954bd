package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.Success
import app.navigation.ProfileHomeRoute
import backend.BackendStandIn
import fr.pritadex.myairport.AccountJobs5Test.Companion.waitFor
import fr.pritadex.myairport.AccountJobs5Test.Companion.signIn
import fr.pritadex.myairport.AccountJobs5Test.Companion.signOut
import fr.pritadex.myairport.AccountJobs5Test.Companion.shown
import com.google.android.material.switchmaterial.SwitchMaterial
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileDeleteAccountFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileSolicitationsActivity
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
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
class AccountJobs7Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    /** Signed in, the profile home opened and its account entry tapped: the account menu. */
    private fun openAccountMenu(email: String, password: String): ActivityScenario<Activity> {
        signIn(email, password)
        val scenario = ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName))
        waitFor { scenario.shown() is ProfileHomeLoggedFragment }
        scenario.shown()!!.requireView().findViewById<android.view.View>(2114322875).performClick()
        waitFor { scenario.shown() is ProfileHomeLoggedAccountFragment }
        return scenario
    }

    @Test
    fun a10_switchOptInsFromTheAccountMenuSavesThemWithThePhoneTheSmsNeeds() {
        var started: Intent? = null
        openAccountMenu("jane.doe@example.com", "Passw0rd!").use { scenario ->
            // The account menu's notifications entry opens the opt-ins.
            scenario.shown()!!.requireView().findViewById<android.view.View>(2114323075).performClick()
            waitFor { if (started == null) started = shadowOf(app).nextStartedActivity; started != null }
        }
        assertEquals(ProfileSolicitationsActivity::class.java.name, started?.component?.className)
        val account = BackendStandIn.state.accounts["jane.doe@example.com"]!!
        account.preferences["MobilePartenaire"] = true
        try {
            ActivityScenario.launch<Activity>(started!!).use { scenario ->
                var loaded = false
                waitFor { scenario.onActivity { a -> loaded = (a as ProfileSolicitationsActivity).viewModel.solicitationsLiveData.value is displaymode.ClearErrorEvent }; loaded }
                assertTrue("opt-ins not loaded", loaded)
                // The saved partner opt-in shows on its switch, and only there.
                scenario.onActivity { a ->
                    assertTrue(a.findViewById<SwitchMaterial>(R.id.sPush).isChecked)
                    assertEquals("Offers from our partners", a.findViewById<SwitchMaterial>(R.id.sPush).text.toString())
                    assertTrue(!a.findViewById<SwitchMaterial>(R.id.sMail).isChecked)
                }
                // SMS on without a phone number asks for it in the phone sheet: validated empty first, then given.
                scenario.onActivity { a -> a.findViewById<SwitchMaterial>(R.id.sSms).performClick() }
                var sheet: app.profile.listeners.ProfilePhoneDialogFragment? = null
                waitFor { scenario.onActivity { a -> sheet = (a as FragmentActivity).supportFragmentManager.findFragmentByTag("ProfilePhoneFragment") as? app.profile.listeners.ProfilePhoneDialogFragment }; sheet?.dialog?.isShowing == true }
                val phoneLayout = sheet!!.phoneContainer
                sheet!!.validateButton.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(app.getString(fr.pritadex.myairport.R.string.str_required), phoneLayout.error?.toString())
                sheet!!.phoneEditText.setText("612345678")
                sheet!!.validateButton.performClick()
                waitFor { account.details["Telephone"] != null && !sheet!!.isAdded }
                assertEquals("+33612345678", account.details["Telephone"])
                scenario.onActivity { a ->
                    val email = a.findViewById<SwitchMaterial>(R.id.sEmail)
                    assertTrue("e-mail opt-in already on", !email.isChecked)
                    email.performClick()
                    a.findViewById<android.view.View>(R.id.bYesButton).performClick()
                }
                var finishing = false
                waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
                assertTrue("opt-ins screen still open", finishing)
            }
            assertEquals(true, account.preferences["NewsLetterEmail"])
            assertEquals(true, account.preferences["NewsLetterSMS"])
        } finally {
            account.preferences.clear()
            account.details.remove("Telephone")
            signOut()
        }
    }

    @Test
    fun a11_deleteTheAccountFromTheAccountMenuSignsOut() {
        val seed = BackendStandIn.state.accounts["paul.martin@example.com"]!!
        try {
            openAccountMenu("paul.martin@example.com", "Orly-2024").use { scenario ->
                // The account menu's delete entry opens the deletion screen; its button deletes the account.
                scenario.shown()!!.requireView().findViewById<android.view.View>(2114322562).performClick()
                waitFor { scenario.shown() is ProfileDeleteAccountFragment }
                scenario.shown()!!.requireView().findViewById<android.view.View>(R.id.delete_account_button).performClick()
                var finishing = false
                waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
                assertTrue("profile home still open", finishing)
            }
            assertNull(BackendStandIn.state.accounts["paul.martin@example.com"])
            assertTrue(runBlocking { component.userRepositoryProvider.get().loadUser() } !is Success<*>)
        } finally {
            BackendStandIn.state.accounts["paul.martin@example.com"] = seed
            signOut()
        }
    }
}
