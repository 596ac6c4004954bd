/*
 * Shows Material alert dialogs and controls the soft keyboard and layout transitions for a view
 * tree. Each show method is a preset over buildDialog. buildDialog sets the title, message, icon,
 * buttons and cancelability, then displays the dialog at once. Button callbacks are wrapped in
 * DialogClickListener. The dismiss callback is handed to DismissListener, which becomes the
 * dialog's dismiss listener.
 */
package app.ui

import fr.pritadex.myairport.R
import android.content.Context
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DialogHelper {

    /** Ends the layout animations running in [root]. */
    fun endAnimations(root: ViewGroup) = TransitionManager.endTransitions(root)

    /** Animates the next layout changes of [root] with [transition], or the default one when null. */
    fun animateChanges(root: ViewGroup, transition: Transition?) = TransitionManager.beginDelayedTransition(root, transition)

    /**
     * Uses the focused view's window token to hide the keyboard, and does nothing when no view has
     * focus.
     */
    fun hideKeyboard(activity: FragmentActivity) {
        val focusedView = activity.currentFocus
        if (focusedView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Asks for the keyboard on the focused view with SHOW_IMPLICIT, and does nothing when no view
     * has focus.
     */
    fun showKeyboard(activity: FragmentActivity) {
        val focusedView = activity.currentFocus

        if (focusedView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Shows an info-icon dialog with only an OK button. onDismiss goes to the dismiss listener,
     * not to the button.
     */
    fun showInfoDialog(
        context: Context,
        strTitle: Int = 0,
        string: Int,
        isCancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null
    ) {
        buildDialog(
            context = context,
            strTitle = strTitle,
            string = string,
            icon = R.drawable.material_ic_info,
            isCancelable = isCancelable,
            onDismiss = onDismiss
        )
    }

    /**
     * Shows a warning-icon dialog with a single OK button. onConfirm is passed as the dismiss
     * callback rather than as a button callback, so it is tied to the dialog closing, including a
     * cancel when isCancelable is true.
     */
    fun showConfirmDialog(
        context: Context,
        strTitle: Int = 0,
        string: Int = R.string.str_error,
        isCancelable: Boolean = true,
        onConfirm: (() -> Unit)? = null
    ) {
        buildDialog(
            context = context,
            strTitle = strTitle,
            string = string,
            icon = R.drawable.material_ic_warning,
            isCancelable = isCancelable,
            onDismiss = onConfirm
        )
    }

    /**
     * Shows a dialog that cannot be cancelled, so OK is the only way to close it. Finishing the
     * activity is handed to the dismiss listener.
     */
    fun showErrorDialog(activity: FragmentActivity) {
        buildDialog(
            context = activity,
            string = R.string.str_error,
            icon = R.drawable.material_ic_warning,
            isCancelable = false,
            onDismiss = { activity.finish() }
        )
    }

    /**
     * Shows an OK/cancel dialog with no icon. onConfirm runs on OK. Cancel has no callback, so it
     * only closes the dialog.
     */
    fun showMessageDialog(
        context: Context,
        strTitle: Int,
        string: Int,
        onConfirm: (() -> Unit)?
    ) {
        buildDialog(
            context = context,
            strTitle = strTitle,
            string = string,
            hasNegativeButton = true,
            onPositive = onConfirm
        )
    }

    /**
     * A strTitle of 0 means no title. The OK button is always added, and the cancel button only
     * when hasNegativeButton is true. A null button callback leaves that button's listener null,
     * so tapping it just closes the dialog.
     */
    fun buildDialog(
        context: Context,
        strTitle: Int = 0,
        string: Int,
        icon: Int? = null,
        hasNegativeButton: Boolean = false,
        isCancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null
    ) {
        val dialog = MaterialAlertDialogBuilder(context, 0)
        if (strTitle != 0) dialog.setTitle(strTitle)
        dialog.setMessage(string)
        // Kinds 0 and 1 mark the positive and negative listeners, but DialogClickListener runs the
        // callback the same way for both.
        dialog.setPositiveButton(
            R.string.str_ok,
            if (onPositive != null) DialogClickListener(0, onPositive) else null
        )
        if (hasNegativeButton)
            dialog.setNegativeButton(
                R.string.str_cancel,
                if (onNegative != null) DialogClickListener(1, onNegative) else null
            )
        if (icon != null) dialog.setIcon(icon)
        dialog.setCancelable(isCancelable)
        // This listener is set even when onDismiss is null; DismissListener receives the nullable
        // callback.
        dialog.setOnDismissListener(DismissListener(onDismiss))
        // show() creates and displays the dialog in one step, so callers never get a dialog
        // reference.
        dialog.show()
    }
}
