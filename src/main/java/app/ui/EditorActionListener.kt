package app.ui

import android.view.KeyEvent
import android.widget.TextView

class EditorActionListener(
    private val actionId: Int,
    private val action: () -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Fires on the configured IME action or on an Enter key event, running once on key-down.
        // Returns true to consume it.
        return if (actionId == this.actionId || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.action == KeyEvent.ACTION_DOWN) action()
            true
        } else {
            false
        }
    }
}
