package fr.pritadex.myairport

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.PackageManager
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
import app.navigation.DeepLinkHandler
import app.navigation.HasActivityClass
import app.poi.ui.PoiTerminalDialogFragment
import app.solvera.ui.PointsDialogFragment
import app.solvera.ui.SanitaryCategoryDialogFragment
import backend.BackendStandIn
import fr.pritadex.myairport.BookingJobs2Test.Companion.idleUntil
import fr.pritadex.myairport.BookingJobs2Test.Companion.layout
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
    companion object {
        @BeforeClass @JvmStatic fun startBackend() {
            BackendStandIn.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Clicks the first row of a list once it has one. */
    private fun clickFirstRow(list: RecyclerView) {
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** X5: a sanitary problem reported with its category, terminal and photo ends on the confirmation with its number. */
    @Test
    fun x5_sanitaryReportWithCategoryTerminalAndPhotoIsConfirmed() {
        // The app link of the report names the report screen.
        val link = DeepLinkHandler.resolveLink(app, Uri.parse("myairport://sanitary_report")) as HasActivityClass
        val intent = Intent().setClassName(app, link.activityClassName)
        ActivityScenario.launch<FragmentActivity>(intent).use { scenario ->
            lateinit var activity: FragmentActivity
            scenario.onActivity { activity = it }
            fun shown(): Fragment? =
                (activity.supportFragmentManager.findFragmentById(AppMainR.id.vContentContainer) as NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment
            idleUntil { (shown() as? SolveRaFragment)?.view != null }
            val form = shown() as SolveRaFragment
            assertTrue(!form.sendButton.isEnabled)

            // Category: the "Sanitary" group, then its first category.
            form.categoryButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val groups = form.parentFragmentManager.findFragmentByTag("SolveRaGroupCategoriesFragment") as PointsDialogFragment
            idleUntil { groups.dialog?.isShowing == true }
            groups.dialog!!.findViewById<View>(fr.pritadex.myairport.R.id.toolbar_content_dropdown_group).performClick()
            var picker: SanitaryCategoryDialogFragment? = null
            idleUntil {
                picker = form.parentFragmentManager.findFragmentByTag("SolveRaCategoriesFragment") as SanitaryCategoryDialogFragment?
                picker?.dialog?.isShowing == true
            }
            clickFirstRow(picker!!.dialog!!.findViewById(AppMainR.id.categories))
            val category = app.getString(2131822406)
            idleUntil { form.categoryButton.text.toString() == category }
            assertEquals(category, form.categoryButton.text.toString())

            // Terminal: the first terminal of the picker.
            form.dateButton.performClick()
            var terminals: PoiTerminalDialogFragment? = null
            idleUntil {
                terminals = form.parentFragmentManager.findFragmentByTag("PoiLocationTerminalFragment") as PoiTerminalDialogFragment?
                terminals?.dialog?.isShowing == true
            }
            clickFirstRow(terminals!!.cdgTerminalRecyclerView)
            idleUntil { form.dateButton.text.toString() == "Terminal 1" }
            assertEquals("Terminal 1", form.dateButton.text.toString())

            // Photo: one tap asks the camera permission, the system's one dialog; the system refuses (with its rationale)
            // and the app's permission dialog shows, alone; "allow" asks again, the system grants it, the camera app
            // takes the picture into the file it is given, and the preview shows it.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
            /** The system's answer to its permission dialog, as it hands it back to the activity. */
            fun answer(request: Intent, result: Int) = shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
            val dialogsBefore = ShadowDialog.getShownDialogs().size
            form.photoButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // One dialog: the system's, for the camera; none of the app's.
            val asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()
            assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), asked.map { it.intent.action })
            assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
            assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
            answer(asked.single().intent, PackageManager.PERMISSION_DENIED)
            fun allow() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .lastOrNull { it.isShowing && it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == app.getString(AppMainR.string.allow) }
            idleUntil { allow() != null }
            assertEquals(1, ShadowDialog.getShownDialogs().drop(dialogsBefore).count { it.isShowing })
            allow()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val again = generateSequence { shadowOf(activity).nextStartedActivityForResult }.toList()
            assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), again.map { it.intent.action })
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            answer(again.single().intent, PackageManager.PERMISSION_GRANTED)
            shadowOf(Looper.getMainLooper()).idle()
            val camera = shadowOf(activity).nextStartedActivityForResult
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
            val file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.maxBy { it.lastModified() }
            FileOutputStream(file).use { out ->
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
            idleUntil { form.sendButton.isEnabled }
            assertEquals(View.VISIBLE, form.photoPreview.visibility)

            // Send: the confirmation shows the report's number.
            form.messageEditText.setText("Spilled water near gate K")
            form.sendButton.performClick()
            idleUntil { (shown() as? SolveRaConfirmationFragment)?.view != null && (shown() as SolveRaConfirmationFragment).titleText.text.isNotEmpty() }
            val confirmation = shown() as SolveRaConfirmationFragment
            val number = "SIG-1-T1-${SanitaryEndpoints.reports.size}"
            assertEquals(app.getString(2131822423, number), confirmation.titleText.text.toString())
            assertEquals("Spilled water near gate K", SanitaryEndpoints.reports.last().get("message").asString)
        }
    }
}
