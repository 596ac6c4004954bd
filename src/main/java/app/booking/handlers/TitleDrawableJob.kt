/*
 * Renders the drawable to a bitmap with toBitmap and passes it, together with the title view, to
 * updateTextContrast. Being a suspend function, it must be called from a coroutine.
 */
package app.booking.handlers

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import app.ui.TextViewUtils.updateTextContrast

suspend fun updateTitleDrawable(titleTextView: TextView, drawable: Drawable) {
    val bitmap = drawable.toBitmap()
    updateTextContrast(titleTextView, bitmap)
}
