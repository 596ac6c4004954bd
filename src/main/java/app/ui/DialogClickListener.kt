/*
 * Adapts a Kotlin callback into a dialog button click listener, running the callback for every
 * kind value.
 */
package app.ui

import android.content.DialogInterface

class DialogClickListener(
    private val kind: Int,
    private val callback: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> callback()
            else -> callback()
        }
    }
}
