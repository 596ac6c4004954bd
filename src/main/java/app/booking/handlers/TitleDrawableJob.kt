package app.booking.handlers

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.imaging.drawableToBitmap
import app.ui.updateTextContrast

/**
 * Rasterises the drawable and adjusts the title's text contrast against that bitmap.
 */
suspend fun updateTitleDrawable(titleTextView: TextView, drawable: Drawable) {
    val bitmap = drawable.drawableToBitmap()
    titleTextView.updateTextContrast(bitmap)
}
