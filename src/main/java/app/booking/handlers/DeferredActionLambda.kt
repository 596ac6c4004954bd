/*
 * Runs a deferred action chosen by saving, with owner and event cast to the types each branch
 * needs. The actions are deleting a cart line, checking location status, launching login for
 * solicitations, logging out, opening a PDF, taking a photo, or calling the SolveRaFragment view
 * model's launch. Coroutine branches run in the owning view model's viewModelScope, so they end
 * when that view model is cleared. A wrong owner or event type for a branch throws
 * ClassCastException.
 */
package app.booking.handlers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import account.profile.SolicitationsResultCallback
import account.profile.SolicitationsViewModel
import app.syronor.bookmarks.PoiTerminalsViewModel
import app.navigation.ProfileLoginRoute
import app.navigation.RouteLauncher
import app.mapper.ImagePickResultCallback
import app.mapper.DomainMapper.Companion.showToast
import app.sanitary.PhotoSelectedCallback
import app.sanitary.SolveRaViewModel
import app.startup2.ErrorHandler
import shopping.cart.ShoppingCartProductItemModel
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class DeferredActionLambda(
  private val saving: Int,
  private val owner: Any?,
  private val event: Any?
) : () -> Unit {
    override fun invoke() {
    when(saving) {
        0 -> {

            with((owner as ShoppingCartFragment).viewModel) {
                val item = event as ShoppingCartProductItemModel
                viewModelScope.launch {
                    // The confirmed line is deleted, then the cart is reloaded.
                    deleteShoppingCartLineUseCase.requestOrder(item.orderLine.id)
                    refreshCart()
                }
            }
        }
        1 -> {
            with(owner as PoiTerminalsViewModel) {
                val activity = event as ComponentActivity
                viewModelScope.launch { checkLocationStatus(activity) }
            }
        }
        2 -> {
            val route = ProfileLoginRoute(2)
            val activity = owner as ComponentActivity
            // SolicitationsResultCallback receives the login result for the given
            // SolicitationsViewModel and activity.
            RouteLauncher.launchForResult(route, activity, SolicitationsResultCallback(event as SolicitationsViewModel, activity))
        }
        3 -> {

            (owner as ProfileHomeLoggedAccountFragment).viewModel.run {
                val act = event as FragmentActivity
                // The logout coroutine runs with an ErrorHandler built from logoutEvents in its
                // context.
                viewModelScope.launch(
                    ErrorHandler(
                        logoutEvents,
                    )
                ) {
                    logout(act)
                }
            }
        }
        4 -> {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed because owner may be any Context, not only an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Lets the chosen viewer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val extension = "pdf"
            val mimeTypeMap = MimeTypeMap.getSingleton()
            // Looks up the MIME type from the pdf extension; the lookup returns null if the map
            // has no entry for it.
            val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)

            val context = owner as Context
            // The authority is the package name plus .provider and must match a declared
            // FileProvider, or getUriForFile throws IllegalArgumentException.
            val photoURI = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                event as File
            )

            intent.setDataAndType(photoURI, mimeType)
            // If no app can view PDFs, the system chooser is shown, which tells the user that no
            // app can open it.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        5 -> {
            val activity = owner as ComponentActivity
            val callback = PhotoSelectedCallback(event as SolveRaViewModel)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Capture goes ahead only if some activity handles ACTION_IMAGE_CAPTURE; otherwise a
            // toast is shown.
            if (intent.resolveActivity(activity.packageManager) != null) {
                val file: File? = try {
                    // The file name starts with a yyyyMMdd_HHmmss timestamp and an underscore, and
                    // createTempFile adds a unique suffix and .jpg.
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                    // If this directory is null, createTempFile falls back to the default
                    // temporary directory.
                    val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    File.createTempFile(timeStamp + "_", ".jpg", storageDir)
                } catch (e: IOException) {
                    null
                }
                if (file != null) {
                    val uri = FileProvider.getUriForFile(
                        activity,
                        activity.applicationContext.packageName + ".provider",
                        file
                    )
                    // The camera app writes the image to this URI; the same file is handed to
                    // ImagePickResultCallback.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    // Holds the launcher so the result callback can unregister it
                    val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
                    // The launcher is registered straight on the registry under a fixed key, so it
                    // must be unregistered by hand, which launcherRef makes possible from the
                    // callback.
                    val launcher = activity.activityResultRegistry.register(
                        "takePictureResultKey",
                        ActivityResultContracts.StartActivityForResult(),
                        ImagePickResultCallback(launcherRef, callback, file)
                    )
                    // Set only after register returns, because the callback is built before the
                    // launcher exists.
                    launcherRef.element = launcher
                    try {
                        launcher.launch(intent, null)
                    } catch (e: Exception) {
                        // If launching fails, the registration is dropped so the key does not stay
                        // registered.
                        launcherRef.element.unregister()
                    }
                } else {
                    // Shown when no temporary image file could be created.
                    showToast(activity, 2131821321)
                }
            } else {
                // Shown when no app can handle the capture intent.
                showToast(activity, 2131821328)
            }
        }
        else -> {
            (owner as SolveRaFragment).viewModel.run {
                launch((event as FragmentActivity))
            }
        }
    }
    }
}
