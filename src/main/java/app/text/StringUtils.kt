package app.text

/**
 * Text checks shared by the forms, lists and notification code; they follow the Kotlin text rules.
 */
object StringUtils {
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    fun isNullOrBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    fun equals(first: String?, second: String?): Boolean = first == second

    fun textEquals(first: CharSequence?, second: CharSequence?): Boolean = first?.toString() == second?.toString()
}

/** The text between [prefix] and [suffix] when it starts and ends with them; else the text itself. */
fun String.sorroundExtract(prefix: String, suffix: String): String =
    if (length >= prefix.length + suffix.length && startsWith(prefix) && endsWith(suffix)) {
        substring(prefix.length, length - suffix.length)
    } else this

/** Writes each [tag] spelling of a line break in [text] as the plain `<br>` tag, for HTML parsing. */
fun normalizeLineBreaks(tag: String, text: String): String = text.replace(tag, "<br>")
