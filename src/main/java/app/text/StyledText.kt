package app.text

import androidx.core.text.HtmlCompat

/** Text with simple HTML markup (bold, line breaks) shown as styled text. */
object StyledText {
    fun from(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** This HTML text as styled text (see [StyledText.from]). */
fun String.toStyledText(): CharSequence = StyledText.from(this)
