package fr.pritadex.myairport

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.poi.ui.PoiTerminalDialogFragment
import app.solvera.ui.PointsDialogFragment
import app.solvera.ui.SanitaryCategoryDialogFragment
import backend.BackendStandIn
import backend.SanitaryEndpoints
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaConfirmationFragment
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream
import fr.pritadex.myairport.app_main.R as AppMainR

/** Services jobs 3: the sanitary report (X5), started from its app link. */
@RunWith(RobolectricTestRunner::class)
// LEGACY graphics, as StartJobsTest: under NATIVE a Firebase background coroutine fails.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ServicesJobs3Test {
    /**
     * Runs once for the whole class, before any test, not before each one.
     */
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** Clicks the first row of a list once it has one. */
    private fun clickFirstRow(list: RecyclerView) {
        // A row can only be clicked once the adapter has items and the list has been laid out;
        // before layout, findViewHolderForAdapterPosition returns null for position 0 and the !!
        // below throws.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Runs after the click so that the caller's next check sees its effect.
        idle()
    }

    /** X5: a sanitary problem reported with its category, terminal and photo ends on the confirmation with its number. */
    @Test
    fun x5_sanitaryReportWithCategoryTerminalAndPhotoIsConfirmed() {
        // The report's app link, as the system hands it to the app.
        val intent = followTo("fr.pritadex.myairport.app_main.sanitary.ui.SolveRaActivity", appLink("myairport://sanitary_report"))
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            lateinit var activity: FragmentActivity
            // The activity is captured here so that the local shown() and answer() can reach it
            // outside this callback.
            scenario.onActivity { activity = it }
            // Reads the fragment the navigation host shows now; the send replaces it, so it is
            // read again at each step rather than kept.
            fun shown(): Fragment? =
                (activity.supportFragmentManager.findFragmentById(AppMainR.id.vContentContainer) as NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment
            waitFor { (shown() as? SolveRaFragment)?.view != null }
            val form = shown() as SolveRaFragment
            // The send button starts disabled; the test next finds it enabled only after the
            // camera result, further down.
            assertTrue(!form.sendButton.isEnabled)

            // Category: the "Sanitary" group, then its first category.
            form.categoryButton.performClick()
            idle()
            // The group dialog is found by its tag in the form's parent fragment manager; its
            // dropdown view, clicked next, opens the category picker.
            val groups = form.parentFragmentManager.findFragmentByTag("SolveRaGroupCategoriesFragment") as PointsDialogFragment
            waitFor { groups.dialog?.isShowing == true }
            groups.dialog!!.findViewById<View>(fr.pritadex.myairport.R.id.toolbar_content_dropdown_group).performClick()
            // The picker is read inside the loop because it only exists once the group click has
            // been handled; the last value read is kept for the row click.
            var picker: SanitaryCategoryDialogFragment? = null
            waitFor {
                picker = form.parentFragmentManager.findFragmentByTag("SolveRaCategoriesFragment") as SanitaryCategoryDialogFragment?
                picker?.dialog?.isShowing == true
            }
            clickFirstRow(picker!!.dialog!!.findViewById(AppMainR.id.categories))
            // The expected label is read from the app's resources at run time, so the check
            // follows the current locale.
            val category = application.getString(2131822406)
            waitFor { form.categoryButton.text.toString() == category }
            assertEquals(category, form.categoryButton.text.toString())

            // Terminal: the first terminal of the picker.
            form.dateButton.performClick()
            // The form's dateButton opens the terminal picker; the first row of its
            // cdgTerminalRecyclerView should set the button's text to Terminal 1.
            var terminals: PoiTerminalDialogFragment? = null
            waitFor {
                terminals = form.parentFragmentManager.findFragmentByTag("PoiLocationTerminalFragment") as PoiTerminalDialogFragment?
                terminals?.dialog?.isShowing == true
            }
            clickFirstRow(terminals!!.cdgTerminalRecyclerView)
            waitFor { form.dateButton.text.toString() == "Terminal 1" }
            assertEquals("Terminal 1", form.dateButton.text.toString())

            // Photo: one tap asks the camera permission, the system's one dialog; the system refuses (with its rationale)
            // and the app's permission dialog shows, alone; "allow" asks again, the system grants it, the camera app
            // takes the picture into the file it is given, and the preview shows it.
            shadowOf(application.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
            // With the rationale flag set, a denied system request makes the app show its own
            // permission dialog, checked below.
            shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
            /** The system's answer to its permission dialog, as it hands it back to the activity. */
            fun answer(request: Intent, result: Int) = shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
            // Drains every activity start queued so far, so that the list read after the photo tap
            // holds only what that tap started.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.count()
            // The count before the tap lets the check below prove the tap added no dialog of the
            // app's own.
            val dialogsBefore = ShadowDialog.getShownDialogs().size
            form.photoButton.performClick()
            idle()
            // One dialog: the system's, for the camera; none of the app's.
            val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()
            assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), asked.map { it.intent.action })
            assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
            assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
            // A denied answer should bring up the app's dialog; allow() finds the last showing
            // AlertDialog whose positive button reads the allow string.
            answer(asked.single().intent, android.content.pm.PackageManager.PERMISSION_DENIED)
            fun allow() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .lastOrNull { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == application.getString(AppMainR.string.allow) }
            waitFor { allow() != null }
            // Exactly one dialog shown since the tap is still showing: the app's allow dialog,
            // alone.
            assertEquals(1, ShadowDialog.getShownDialogs().drop(dialogsBefore).count { it.isShowing })
            allow()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            val again = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()
            assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), again.map { it.intent.action })
            // The permission is granted in the shadow before the result is handed back, so that a
            // later permission check by the app succeeds.
            shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
            answer(again.single().intent, android.content.pm.PackageManager.PERMISSION_GRANTED)
            idle()
            val camera = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            // The camera app never runs; the newest file in the pictures directory is taken as the
            // one handed to the camera, a 64 by 48 red JPEG is written into it, and RESULT_OK
            // comes back with an empty intent.
            val file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxBy { it.lastModified() }
            FileOutputStream(file).use { out ->
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
            waitFor { form.sendButton.isEnabled }
            assertEquals(View.VISIBLE, form.photoPreview.visibility)

            // Send: the confirmation shows the report's number.
            form.messageEditText.setText("Spilled water near gate K")
            form.sendButton.performClick()
            waitFor { (shown() as? SolveRaConfirmationFragment)?.view != null && (shown() as SolveRaConfirmationFragment).titleText.text.isNotEmpty() }
            val confirmation = shown() as SolveRaConfirmationFragment
            val number = "SIG-1-T1-${SanitaryEndpoints.reports.size}"
            assertEquals(application.getString(2131822423, number), confirmation.titleText.text.toString())
            assertEquals("Spilled water near gate K", SanitaryEndpoints.reports.last().get("message").asString)
        }
    }
}
