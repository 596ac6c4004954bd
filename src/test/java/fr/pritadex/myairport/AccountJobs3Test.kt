package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.ProfileHomeRoute
import backend.BackendStandIn
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.legalterms.ui.LegalTermsFragment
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
class AccountJobs3Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()

    private fun waitFor(done: () -> Boolean) =
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    /** The fragment the profile's nav host shows. */
    private fun ActivityScenario<Activity>.shown(): Fragment? {
        var f: Fragment? = null
        onActivity { a ->
            val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.profile_create_account_id)
            f = (host as NavHostFragment).childFragmentManager.primaryNavigationFragment
        }
        return f
    }

    @Test
    fun a19_legalTermsLinkOpensTheLegalDocument() {
        val component = app.appComponent as DaggerAppComponent
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userRepositoryProvider.get().run { clearCache(); clearUserData() }
        }
        ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown() is ProfileHomeAnonymousFragment }
            // The anonymous home's terms of use button opens the legal terms.
            scenario.shown()!!.requireView().findViewById<android.view.View>(2114322575).performClick()
            waitFor { scenario.shown() is LegalTermsFragment }
            assertTrue(scenario.shown().toString(), scenario.shown() is LegalTermsFragment)
            scenario.shown()!!.requireView().findViewById<android.view.View>(R.id.privacyPolicyPersonalData).performClick()
            var opened: Intent? = null
            waitFor {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { if (it.component?.className?.endsWith("TermsOfUseActivity") == true || it.data != null) opened = it }
                opened != null
            }
            assertEquals("PERSONAL_DATA", opened?.let { it.getStringExtra("termsOfUseId") ?: it.data?.getQueryParameter("termsOfUseId") })
        }
    }
}
