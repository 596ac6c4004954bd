package app.poi.ui

import android.content.DialogInterface

/** The alert's negative button: it only closes the alert. */
class NegativeButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
