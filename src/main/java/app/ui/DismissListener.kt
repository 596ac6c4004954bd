package app.ui

import android.content.DialogInterface

/** Runs [onDismiss], when there is one, as the dialog closes. */
class DismissListener(
    private val onDismiss: (() -> Unit)?
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onDismiss?.invoke()
    }
}
