/*
 * Sends the wrapped link's url to a callback when the span is tapped, instead of the link's
 * default handling.
 */
package app.ui

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

class UrlClickSpan(
    private val onClick: (String) -> Unit,
    private val span: URLSpan
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke(span.url)
    }
}
