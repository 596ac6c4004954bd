package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Text with HTML markup (a cart line's additional information), shown as styled text. */
object HtmlUtils {
    fun fromHtml(source: String): Spanned = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
