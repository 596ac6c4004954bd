package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.Success
import app.navigation.ProfileLoginRoute
import app.sybetor.SybeTorDialog
import backend.BackendStandIn
import fr.pritadex.myairport.AccountJobs5Test.Companion.signOut
import backend.SignUpEndpoints
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout
import di.DaggerAppComponent
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.layout
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountIdentifiersFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountPasswordFragment
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.profile.User
import instance.GetAppInstanceIdUseCase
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

@RunWith(RobolectricTestRunner::class)
class AccountJobs6Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    private fun ActivityScenario<Activity>.step(): Fragment? {
        var shown: Fragment? = null
        onActivity { a ->
            val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.profile_create_account_id) as NavHostFragment
            shown = host.childFragmentManager.primaryNavigationFragment
        }
        return shown
    }

    /** The login screen (as the cart, the widget and the profile open it), then its "create an account" link. */
    private fun openCreateAccountFromLogin(): ActivityScenario<Activity> {
        signOut()
        runBlocking { repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) } }
        val login = Intent().setClassName(app, ProfileLoginRoute(0).activityClassName).putExtra("homeOnSuccess", false)
        var next: Intent? = null
        ActivityScenario.launch<Activity>(login).use { scenario ->
            shadowOf(android.os.Looper.getMainLooper()).idle()
            scenario.onActivity { a -> a.findViewById<View>(R.id.bOthers).performClick() }
            idleUntil { next = next ?: app.nextStartedActivityFollowingAppLinks(); next != null }
        }
        assertEquals(ProfileCreateAccountActivity::class.java.name, next?.component?.className)
        return ActivityScenario.launch<Activity>(next!!).also { scenario -> idleUntil { scenario.step() is ProfileCreateAccountIdentifiersFragment } }
    }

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
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        try {
            openCreateAccountFromLogin().use { scenario ->
                val identifiers = scenario.step()!!
                fillIdentifiers(identifiers, email)
                // The phone's country comes from the picker sheet.
                identifiers.requireView().findViewById<View>(R.id.countryPickerEditText).performClick()
                var picker: SybeTorDialog? = null
                idleUntil {
                    picker = identifiers.parentFragmentManager.findFragmentByTag("CountryPickerFragment") as? SybeTorDialog
                    (picker?.dialog?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.countryRecyclerView)?.adapter?.itemCount ?: 0) > 0
                }
                val list = picker!!.dialog!!.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.countryRecyclerView)
                val belgium = picker!!.sybeTorViewModel.countries.value!!.indexOfFirst { it.iso == "BE" }
                list.scrollToPosition(belgium)
                layout(picker!!.dialog!!.window!!.decorView)
                list.findViewHolderForAdapterPosition(belgium)!!.itemView.performClick()
                idleUntil { (identifiers as ProfileCreateAccountIdentifiersFragment).viewModel.birthErrorState.let { (it as androidx.lifecycle.LiveData<*>).value as? CountryPhoneModel }?.iso == "BE" }
                identifiers.requireView().findViewById<TextView>(R.id.phoneEditText).text = "471234567"
                identifiers.requireView().findViewById<View>(R.id.validateButton).performClick()

                // The e-mail is free: the password step.
                idleUntil { scenario.step() is ProfileCreateAccountPasswordFragment }
                with(scenario.step()!!.requireView()) {
                    findViewById<TextView>(R.id.create_account_password).text = "Newpass1"
                    findViewById<TextView>(R.id.create_account_password_confirmation).text = "Newpass1"
                    shadowOf(android.os.Looper.getMainLooper()).idle()
                    findViewById<View>(R.id.validateButton).performClick()
                }

                // The news step: the e-mail newsletter, then the account is created and the user signed in.
                idleUntil { scenario.step() is ProfileCreateAccountNewsFragment }
                with(scenario.step()!!.requireView()) {
                    findViewById<android.widget.CompoundButton>(R.id.create_account_news_email).isChecked = true
                    findViewById<View>(R.id.validateButton).performClick()
                }
                var finishing = false
                idleUntil { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
                assertTrue("create account screen still open", finishing)
            }
            val account = BackendStandIn.state.accounts[email]
            assertNotNull(account)
            assertEquals("Newpass1", account!!.password)
            val sent = SignUpEndpoints.subscriptions.last()
            assertEquals("+32471234567", sent.get("Telephone").asString)
            assertTrue(sent.get("Newsletter").asBoolean)
            val user = (runBlocking { component.userRepositoryProvider.get().loadUser() } as? Success<*>)?.data as? User
            assertEquals(email, user?.email)
        } finally {
            BackendStandIn.state.accounts.remove(email)
            SignUpEndpoints.subscriptions.clear()
            signOut()
        }
    }

    @Test
    fun a5_anEmailAlreadyUsedStaysOnTheFirstStep() {
        openCreateAccountFromLogin().use { scenario ->
            val identifiers = scenario.step()!!
            fillIdentifiers(identifiers, "jane.doe@example.com")
            identifiers.requireView().findViewById<View>(R.id.validateButton).performClick()
            val container = identifiers.requireView().findViewById<TextInputLayout>(R.id.create_account_email_container)
            val message = app.getString(fr.pritadex.myairport.R.string.identifiers_email_error)
            idleUntil { container.error?.toString() == message }
            assertEquals(message, container.error?.toString())
            assertTrue(scenario.step() is ProfileCreateAccountIdentifiersFragment)
            assertFalse(SignUpEndpoints.subscriptions.any { it.get("Email").asString == "jane.doe@example.com" })
        }
    }
}
