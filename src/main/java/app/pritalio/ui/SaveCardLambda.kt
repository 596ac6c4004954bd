/*
 * Saves the eligibility card bitmap, or, in an instant app, passes the answers to an install
 * prompt instead. Outside instant apps it writes a JPEG through MediaSaver on API 29+ or directly
 * into a Pictures subfolder below that. It wraps the outcome as Success or ErrorSignal, passes it
 * through RefreshFlagLambda and ResultPostLambda, and then logs a select_content tracking event.
 * SaveCardLauncher runs it on the IO dispatcher.
 */
package app.pritalio.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import app.auth.ErrorSignal
import app.auth.Success
import app.instant.InstantAppHelper
import app.logging.AppLogger
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.PermissionChecker
import app.mapper.PermissionType
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import app.share.MediaSaver
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope

internal class SaveCardLambda(
  private val viewModel: RptnViewModel,
  private val activity: Activity,
  private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // Instant app: forward the answers through a deep link with automatic card download enabled
    if (InstantAppHelper.from(activity).isInstantApp()) {
      val answers = viewModel.answersLiveData.value
      // When no answers are loaded, the instant-app path does nothing and still returns before
      // tracking.
      if (answers != null) {
        val deepLinkUri = NavigationUtils2.buildUri(HomeRoadmapRoute(null, 1), activity)
        val intent =
          Intent("android.intent.action.VIEW", deepLinkUri)
            .addCategory("android.intent.category.BROWSABLE")
        val bundle = Bundle()
        // Sets the flag on the same object held by answersLiveData, so the live data's current
        // value changes too, without a setValue notification.
        answers.autoDownloadCard = true
        bundle.putParcelable("rptnAnswers", answers)
        intent.putExtras(bundle)
        InstantAppHelper.showInstallPrompt(activity, intent, 334)
      }
      return
    }

    // Otherwise save the bitmap to the gallery
    val saveResult =
      try {
        if (Build.VERSION.SDK_INT >= 29) {
          // Android Q+ : Use MediaSaver to write to MediaStore
          val uri: Uri =
            MediaSaver.saveBitmapToGallery(
              activity,
              bitmap,
              Bitmap.CompressFormat.JPEG,
              90,
              "image/jpeg",
              "rptn_eligibility_card",
              true,
            )
          // This flag decides whether the saved notification is shown and also becomes the Success
          // value; on API 33+ it needs the notification permission, and below that it is true.
          var notificationGranted = false
          if (!InstantAppHelper.from(activity).isInstantApp()) {
            if (Build.VERSION.SDK_INT >= 33) {
              val notificationPermission = PermissionType.NOTIFICATION
              if (PermissionChecker().isPermissionGranted(activity, notificationPermission)) {
                notificationGranted = true
              }
            } else {
              notificationGranted = true
            }
          }
          if (notificationGranted) {
            viewModel.notificationChannelSettings.showSavedNotification(
              activity,
              uri,
              bitmap,
            )
          }
          Success(notificationGranted, null)
        } else {
          // Android < Q : Save directly to public pictures dir
          val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
          val folderName = downloadPath.getPath() + File.separator + "Skyport Media"
          val folder = File(folderName)
          if (!folder.exists()) {
            folder.mkdir()
          }
          // The fixed file name means each save replaces the previous card, which is why an
          // existing file is deleted first.
          val jpegFile = File(folder.getPath(), "rptn_eligibility_card.jpeg")
          if (jpegFile.exists()) {
            jpegFile.delete()
          }
          try {
            val stream = FileOutputStream(jpegFile)
            try {
              bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
              stream.flush()
            } catch (ex: Exception) {
              AppLogger.logger.d(ex)
              throw ex
            } finally {
              // close runs even when compress throws; an exception from close is caught by the
              // outer handler like any write error.
              stream.close()
            }
          } catch (ex: Exception) {
            AppLogger.logger.d(ex)
            throw ex
          }
          // Write failures above are logged and rethrown, so reaching here reports Success(false).
          Success(false, null)
        }
      } catch (ex: Exception) {
        // Any exception from either branch, including those rethrown after logging, ends up here
        // as an ErrorSignal instead of escaping the coroutine.
        ErrorSignal(ex, null)
      }
    // Whatever mapSuccessValue does with RefreshFlagLambda, also returns saveResult itself, so
    // ResultPostLambda always gets the original Success or ErrorSignal.
    val result = saveResult.also { it.mapSuccessValue(RefreshFlagLambda(viewModel)) }
    ResultPostLambda(viewModel).invoke(result)

    // Tracking
    val trackingBundle = Bundle()
    trackingBundle.putString("content_type", "button")
    trackingBundle.putString("item_id", "rptn_download_card")
    trackingBundle.putString("screen_name", "rptn_eligibility")
    viewModel.trackingUseCase.get()
      .sendTrackingUseCaseProvider
      .get()
      .logEvent("select_content", trackingBundle)
  }
}
