package app.ui

import android.content.DialogInterface

/**
 * Runs the dialog's dismiss callback, if it has one, however the dialog was closed.
 */
class DismissListener(private val onDismiss: (() -> Unit)?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onDismiss?.invoke()
    }
}
