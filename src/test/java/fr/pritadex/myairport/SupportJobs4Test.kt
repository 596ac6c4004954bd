package fr.pritadex.myairport

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import app.form.LoginState
import app.navigation.ProfileHomeRoute
import backend.BackendStandIn
import backend.SupportEndpoints
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportActivity
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportDefaultFragment
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportLoggedFragment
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
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** The sent-form dialog is confirmed and the screen closes. */
    private fun confirmSent(scenario: ActivityScenario<Activity>) {
        // takeIf turns a dialog that exists but is no longer showing into null, so waitForValue
        // keeps polling instead of taking an earlier dialog that was already dismissed.
        val dialog = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue("no confirmation shown", dialog != null)
        assertEquals(application.getString(R.string.contact_support_sent), dialog!!.findViewById<TextView>(android.R.id.message)?.text?.toString())
        // The positive button is the only action; the check after it expects this click to finish
        // the contact screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("contact screen still open", waitFor { scenario.activity.isFinishing })
    }

    @Test
    fun a17_signedOutContactFormFromTheProfileIsSent() {
        // The profile home shows ProfileHomeAnonymousFragment only when no one is signed in, and
        // the first wait depends on it.
        signOut()
        // The use block's last expression is followTo's result, so started is the intent of the
        // contact screen; it is launched only after the profile scenario is closed.
        val started = ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown(R.id.profile_create_account_id) is ProfileHomeAnonymousFragment }
            // The anonymous home's terms link opens the terms of service (A1).
            scenario.shown(R.id.profile_create_account_id)!!.requireView().findViewById<View>(2114322512).performClick()
            val terms = followTo("fr.pritadex.myairport.terms.ui.TermsOfUseActivity")
            assertEquals("TERMS_OF_SERVICE", terms.getStringExtra("termsOfUseId"))
            // S6, read mode: the terms show without their accept and refuse buttons.
            ActivityScenario.launch<Activity>(terms).use { t ->
                assertEquals(View.GONE, t.activity.findViewById<View>(fr.pritadex.myairport.R.id.button_layout).visibility)
                // isShown is false when any ancestor is not visible, so this holds because
                // button_layout is GONE.
                assertTrue(!t.activity.findViewById<View>(fr.pritadex.myairport.R.id.terms_accept).isShown)
                // Its header shows the title and the close button, which closes the screen.
                assertTrue(t.activity.findViewById<TextView>(fr.pritadex.myairport.R.id.heading_title).text.isNotEmpty())
                t.activity.findViewById<View>(fr.pritadex.myairport.R.id.headerActionBtn).performClick()
                assertTrue("the terms still open", waitFor { t.activity.isFinishing })
            }
            // The anonymous home's support link.
            scenario.shown(R.id.profile_create_account_id)!!.requireView().findViewById<View>(2114322709).performClick()
            followTo(ContactSupportActivity::class.java.name)
        }
        // The recorded forms are shared across tests, so the count is taken first and only forms
        // added after it are checked.
        val before = SupportEndpoints.contactForms.size
        ActivityScenario.launch<Activity>(started).use { scenario ->
            // The form shown once the screen knows the user is signed out.
            waitFor { (scenario.activity as ContactSupportActivity).viewModel.confirmationSender.value.value == LoginState.DEFAULT }
            // The view must exist as well, because requireView on the next line throws while it is
            // still null.
            waitFor { scenario.shown(R.id.toolbar) is ContactSupportDefaultFragment && scenario.shown(R.id.toolbar)!!.view != null }
            val form = scenario.shown(R.id.toolbar)!!.requireView()
            // By the assertions below, the text typed here comes back as Nom, and the text in
            // phoneEditText comes back as Prenom.
            form.findViewById<TextView>(R.id.subjectEditText).text = "Doe"
            form.findViewById<TextView>(R.id.phoneEditText).text = "Jane"
            form.findViewById<TextView>(R.id.emailEditText).text = "jane.doe@example.com"
            // Passing false sets the text without filtering, so no suggestion list pops up over
            // the form.
            form.findViewById<AutoCompleteTextView>(R.id.topicDropdown).setText("Passenger", false)
            form.findViewById<AutoCompleteTextView>(R.id.subtopicDropdown).setText("Paris-CDG", false)
            form.findViewById<AutoCompleteTextView>(R.id.objectDropdown).setText("Lost item", false)
            // Sent without its message first: the field shows it is required and nothing goes.
            form.findViewById<View>(R.id.sendButton).performClick()
            // Lets the click's validation run on the main looper before the error is read.
            idle()
            assertEquals(application.getString(fr.pritadex.myairport.R.string.str_required),
                form.findViewById<TextInputLayout>(R.id.messageLayout).error?.toString())
            // An unchanged count shows that the empty message stopped the request from being sent.
            assertEquals(before, SupportEndpoints.contactForms.size)
            form.findViewById<TextView>(R.id.messageEditText).text = "I left my scarf at gate K32."
            form.findViewById<View>(R.id.sendButton).performClick()
            waitFor { SupportEndpoints.contactForms.size > before }
            // last() is the form just sent, because this test added the only new one.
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
        signIn()
        val file = Uri.parse("content://fr.pritadex.myairport.test/documents/receipt")
        // The content resolver now returns these 15 bytes for this URI, which is the size the
        // attachment assertion expects.
        shadowOf(application.contentResolver).registerInputStream(file, ByteArrayInputStream("parking receipt".toByteArray()))
        try {
            ActivityScenario.launch<Activity>(Intent().setClassName(application, ContactSupportActivity::class.java.name)).use { scenario ->
                waitFor { scenario.shown(R.id.toolbar) is ContactSupportLoggedFragment }
                val form = scenario.shown(R.id.toolbar)!!.requireView()
                // The add button opens the file picker; the picked file comes back as its result.
                form.findViewById<View>(R.id.addAttachmentButton).performClick()
                idle()
                scenario.onActivity { a ->
                    val picker = shadowOf(a).nextStartedActivityForResult
                    assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
                    shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
                }
                // The counter reads attachments added against the maximum, so one file gives
                // "1/2".
                waitFor { form.findViewById<TextView>(R.id.attachmentCountText).text.toString() == "1/2" }
                assertEquals("1/2", form.findViewById<TextView>(R.id.attachmentCountText).text.toString())
                val menu = application.resources.getStringArray(R.array.contact_attachment_menu)
                // Picks the third entry of the menu, which the request is expected to carry as
                // RequestTypeId 2.
                form.findViewById<AutoCompleteTextView>(R.id.objectDropdown).setText(menu[2], false)
                form.findViewById<TextView>(R.id.messageEditText).text = "Please refund my parking."
                // Only entries with sent set count, because supportForms can also hold forms that
                // have not been sent.
                val before = SupportEndpoints.supportForms.values.count { it.sent != null }
                form.findViewById<View>(R.id.sendButton).performClick()
                waitFor { SupportEndpoints.supportForms.values.count { it.sent != null } > before }
                val sent = SupportEndpoints.supportForms.values.last { it.sent != null }
                // One attachment, named file_0, whose length is that of "parking receipt", which
                // is 15.
                assertEquals(listOf("file_0" to "parking receipt".length), sent.attachments)
                assertEquals(2, sent.sent!!.get("RequestTypeId").asInt)
                assertEquals("Please refund my parking.", sent.sent!!.get("Message").asString)
                confirmSent(scenario)
            }
        } finally {
            // Runs even when an assertion fails, so the signed-in session never carries over into
            // another test.
            runBlocking { component.clearSessionUseCaseProvider.get().clearSession(true) }
        }
    }
}
