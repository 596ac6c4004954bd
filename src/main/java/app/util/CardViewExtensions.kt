package app.util

import android.graphics.Color
import com.google.android.material.card.MaterialCardView

/** Draws the card's border in the CMS colour ("#RRGGBB"); no colour removes the border. */
fun MaterialCardView.applyStrokeColor(color: String?) {
    if (color.isNullOrEmpty()) {
        strokeWidth = 0
    } else {
        strokeColor = Color.parseColor(color)
        strokeWidth = resources.displayMetrics.density.toInt().coerceAtLeast(1)
    }
}
