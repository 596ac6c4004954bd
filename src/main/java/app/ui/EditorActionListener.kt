package app.ui

import android.view.KeyEvent
import android.widget.TextView

class EditorActionListener(
    private val actionId: Int,
    private val action: () -> Unit
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Fires on the configured IME action or on any Enter key event, whatever its action.
        // Returns true to consume it.
        return if (actionId == this.actionId || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            action()
            true
        } else {
            false
        }
    }
}
