/*
 * Runs one of two deferred actions chosen by kind, casting its untyped arguments to what that
 * action needs. Kind 0 marks every transition in progress on a navigator state as complete once a
 * fragment's view model is cleared. Any other kind shows a permission rationale dialog whose
 * buttons hand the waiting continuation to click listeners.
 */
package fragment

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavigatorState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.pritadex.myairport.R
import app.notification2.NotificationPermissionRequester
import app.notification2.PermissionDialogClickListener
import dialog.DialogClickListener
import kotlin.coroutines.Continuation

internal class FragmentTransitionCallback(
    private val target: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Arguments that don't fit the kind's expected types throw ClassCastException at the
        // casts, and kind 0 ignores target.
        when (kind) {
            0 -> {
                val state = payload as NavigatorState
                val fragment = extra as Fragment
                state.transitionsInProgress.value.forEach { entry ->
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment " +
                                    "$fragment viewmodel being cleared"
                        )
                    }
                    state.markTransitionComplete(entry)
                }
            }
            else -> {
                val request = target as NotificationPermissionRequester
                val activity = payload as ComponentActivity
                val continuation = extra as Continuation<Boolean>
                MaterialAlertDialogBuilder(activity, 0).apply {
                    setTitle(R.string.notification_permission_rationale_title)
                    setPositiveButton(R.string.ok_no_ellipsis, PermissionDialogClickListener(request, activity, continuation))
                    setNegativeButton(R.string.cancel_no_ellipsis, DialogClickListener(continuation, 1))
                    setIcon(android.R.drawable.ic_dialog_info)
                    // Back presses and outside taps don't dismiss the dialog, so the two buttons,
                    // each wired to the continuation, are the way out.
                    setCancelable(false)
                    show()
                }
            }
        }
    }
}
