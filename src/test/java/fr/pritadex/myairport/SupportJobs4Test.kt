package fr.pritadex.myairport

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.ProfileHomeRoute
import backend.BackendStandIn
import backend.SupportEndpoints
import app.form.LoginState
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportActivity
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportDefaultFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportLoggedFragment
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
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class SupportJobs4Test {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIn() {
            BackendStandIn.start()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<MyAirportApplication>()
    private val component get() = app.appComponent as DaggerAppComponent

    private fun waitFor(done: () -> Boolean) =
        repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    /** The fragment a nav host [hostId] of the activity shows. */
    private fun ActivityScenario<Activity>.shown(hostId: Int): Fragment? {
        var f: Fragment? = null
        onActivity { a ->
            val host = (a as FragmentActivity).supportFragmentManager.findFragmentById(hostId) as? NavHostFragment
            f = host?.childFragmentManager?.primaryNavigationFragment ?: host?.childFragmentManager?.fragments?.firstOrNull()
        }
        return f
    }

    /** The sent-form dialog is confirmed and the screen closes. */
    private fun confirmSent(scenario: ActivityScenario<Activity>) {
        var dialog: AlertDialog? = null
        waitFor { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog?.isShowing == true }
        assertTrue("no confirmation shown", dialog?.isShowing == true)
        assertEquals(app.getString(R.string.contact_support_sent), dialog!!.findViewById<TextView>(android.R.id.message)?.text?.toString())
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var finishing = false
        waitFor { scenario.onActivity { a -> finishing = a.isFinishing }; finishing }
        assertTrue("contact screen still open", finishing)
    }

    @Test
    fun a17_signedOutContactFormFromTheProfileIsSent() {
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userRepositoryProvider.get().run { clearCache(); clearUserData() }
        }
        var started: Intent? = null
        ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown(R.id.profile_create_account_id) is ProfileHomeAnonymousFragment }
            // The anonymous home's terms link opens the terms of service (A1).
            scenario.shown(R.id.profile_create_account_id)!!.requireView().findViewById<android.view.View>(2114322512).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val terms = shadowOf(app).nextStartedActivity
            assertEquals("fr.pritadex.myairport.terms.ui.TermsOfUseActivity", terms?.component?.className)
            assertEquals("TERMS_OF_SERVICE", terms?.getStringExtra("termsOfUseId"))
            // S6, read mode: the terms show without their accept and refuse buttons.
            ActivityScenario.launch<Activity>(terms!!).use { t -> t.onActivity { a ->
                assertEquals(android.view.View.GONE, a.findViewById<android.view.View>(fr.pritadex.myairport.R.id.button_layout).visibility)
                assertTrue(!a.findViewById<android.view.View>(fr.pritadex.myairport.R.id.terms_accept).isShown) } }
            // The anonymous home's support link.
            scenario.shown(R.id.profile_create_account_id)!!.requireView().findViewById<android.view.View>(2114322709).performClick()
            waitFor { if (started == null) started = shadowOf(app).nextStartedActivity; started != null }
        }
        assertEquals(ContactSupportActivity::class.java.name, started?.component?.className)
        val before = SupportEndpoints.contactForms.size
        ActivityScenario.launch<Activity>(started!!).use { scenario ->
            // The form shown once the screen knows the user is signed out.
            var state: Any? = null
            waitFor { scenario.onActivity { a -> state = (a as ContactSupportActivity).viewModel.confirmationSender.value.value }; state == LoginState.DEFAULT }
            waitFor { scenario.shown(R.id.toolbar) is ContactSupportDefaultFragment && scenario.shown(R.id.toolbar)!!.view != null }
            val form = scenario.shown(R.id.toolbar)!!.requireView()
            form.findViewById<TextView>(R.id.subjectEditText).text = "Doe"
            form.findViewById<TextView>(R.id.phoneEditText).text = "Jane"
            form.findViewById<TextView>(R.id.emailEditText).text = "jane.doe@example.com"
            form.findViewById<AutoCompleteTextView>(R.id.topicDropdown).setText("Passenger", false)
            form.findViewById<AutoCompleteTextView>(R.id.subtopicDropdown).setText("Paris-CDG", false)
            form.findViewById<AutoCompleteTextView>(R.id.objectDropdown).setText("Lost item", false)
            // Sent without its message first: the field shows it is required and nothing goes.
            form.findViewById<android.view.View>(R.id.sendButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(fr.pritadex.myairport.R.string.str_required),
                form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.messageLayout).error?.toString())
            assertEquals(before, SupportEndpoints.contactForms.size)
            form.findViewById<TextView>(R.id.messageEditText).text = "I left my scarf at gate K32."
            form.findViewById<android.view.View>(R.id.sendButton).performClick()
            waitFor { SupportEndpoints.contactForms.size > before }
            val sent = SupportEndpoints.contactForms.last()
            assertEquals("Doe", sent.get("Nom").asString)
            assertEquals("Jane", sent.get("Prenom").asString)
            assertEquals("Paris-CDG", sent.get("Aeroport").asString)
            assertEquals("I left my scarf at gate K32.", sent.get("Message").asString)
            confirmSent(scenario)
        }
    }

    @Test
    fun a17_signedInSupportFormWithAnAttachmentIsSent() {
        runBlocking {
            repeat(400) { if (GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
        }
        val file = Uri.parse("content://fr.pritadex.myairport.test/documents/receipt")
        shadowOf(app.contentResolver).registerInputStream(file, ByteArrayInputStream("parking receipt".toByteArray()))
        try {
            ActivityScenario.launch<Activity>(Intent().setClassName(app, ContactSupportActivity::class.java.name)).use { scenario ->
                waitFor { scenario.shown(R.id.toolbar) is ContactSupportLoggedFragment }
                val form = scenario.shown(R.id.toolbar)!!.requireView()
                // The add button opens the file picker; the picked file comes back as its result.
                form.findViewById<android.view.View>(R.id.addAttachmentButton).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { a ->
                    val picker = shadowOf(a).nextStartedActivityForResult
                    assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
                    shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
                }
                waitFor { form.findViewById<TextView>(R.id.attachmentCountText).text.toString() == "1/2" }
                assertEquals("1/2", form.findViewById<TextView>(R.id.attachmentCountText).text.toString())
                val menu = app.resources.getStringArray(R.array.contact_attachment_menu)
                form.findViewById<AutoCompleteTextView>(R.id.objectDropdown).setText(menu[2], false)
                form.findViewById<TextView>(R.id.messageEditText).text = "Please refund my parking."
                val before = SupportEndpoints.supportForms.values.count { it.sent != null }
                form.findViewById<android.view.View>(R.id.sendButton).performClick()
                waitFor { SupportEndpoints.supportForms.values.count { it.sent != null } > before }
                val sent = SupportEndpoints.supportForms.values.last { it.sent != null }
                assertEquals(listOf("file_0" to "parking receipt".length), sent.attachments)
                assertEquals(2, sent.sent!!.get("RequestTypeId").asInt)
                assertEquals("Please refund my parking.", sent.sent!!.get("Message").asString)
                confirmSent(scenario)
            }
        } finally {
            runBlocking { component.clearSessionUseCaseProvider.get().clearSession(true) }
        }
    }
}
