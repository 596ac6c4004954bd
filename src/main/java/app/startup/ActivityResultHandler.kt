/*
 * Builds activity-result callbacks that unregister their own launcher, read through a Ref holder
 * that must be filled after registration, then react to the result code. The news callback treats
 * OK and cancel alike; the bookmarks callback acts only on OK.
 */
package app.startup

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity
import kotlin.jvm.internal.Ref

fun newsResultCallback(launcher : Ref.ObjectRef<ActivityResultLauncher<*>?>, news : NewsLifecycleOwner) = object : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(
        result: ActivityResult
    ) {
        launcher.element?.unregister()

        when (result.resultCode) {
            Activity.RESULT_OK, Activity.RESULT_CANCELED -> {
                // The flag is set even when the owner is not started; the live event is pushed
                // only while it is.
                news.hasResult = true

                if (news.isStarted) news.liveEvent.value = true
            }
        }
    }
}

fun bookmarksResultCallback(launcher : Ref.ObjectRef<ActivityResultLauncher<*>?>,  bookmarks : BookmarksActivity) = object : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        launcher.element?.unregister()

        if (result.resultCode == Activity.RESULT_OK) {
            bookmarks.viewModel.refresh()
        }
    }
}
