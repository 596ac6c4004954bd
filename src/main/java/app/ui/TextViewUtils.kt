/*
 * Collects TextView helpers for visibility, paint flags, a trailing loading spinner, clipboard
 * copy, input error state, contrast over an image, IME actions, HTML links and string-array
 * dropdowns. The methods keep no state of their own and work only on the views passed in.
 * setLoading and updateTextContrast read colors from theme attributes resolved through the view's
 * context. updateTextContrast is a suspend function whose view updates switch to the main
 * dispatcher. setHtmlWithLinks swaps each link span for a UrlClickSpan, so taps go to callbacks
 * instead of the link's default handling.
 */
package app.ui

import app.cache.mapping.dpToPx
import fr.pritadex.myairport.R
import app.drawable.DrawableCallbackDelegate
import app.validation.ValidationState

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TextViewUtils {

    fun setTextOrHide(view: TextView, text: String?) {
        // Null or whitespace-only text hides the view as GONE without clearing the text it already
        // shows.
        if (text.isNullOrBlank()) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    fun setUnderline(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun setStrikeThrough(view: TextView) {
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * When loading, puts a 24dp spinner in the end compound slot and keeps the other three
     * drawables. Otherwise, stops any CircularProgressDrawable in that slot and clears the slot.
     */
    fun setLoading(view: AppCompatTextView, loading: Boolean) {
        if (loading) {
            val spinner = CircularProgressDrawable(view.context).apply {
                val value = TypedValue()
                // The spinner's color comes from the theme attribute search_field_hint_color.
                view.context.theme.resolveAttribute(R.attr.search_field_hint_color, value, true)
                setColorSchemeColors(value.data)
                setStyle(CircularProgressDrawable.DEFAULT)
                start()
                val size = dpToPx(view.context, 24)
                // setCompoundDrawablesRelative does not size drawables, so bounds must be set here
                // or the spinner would not be drawn.
                setBounds(0, 0, size, size)
            }
            val drawables = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(drawables[0], drawables[1], spinner, drawables[3])
            // Assigned after setCompoundDrawablesRelative, which makes the view the drawable's
            // callback, so this delegate replaces that callback rather than being overwritten by
            // it.
            spinner.callback = DrawableCallbackDelegate(view, 3)
        } else {
            val drawables = view.compoundDrawablesRelative
            (drawables[2] as? CircularProgressDrawable)?.stop()
            view.setCompoundDrawablesRelative(drawables[0], drawables[1], null, drawables[3])
        }
    }

    /**
     * Copies the current text as plain text, using description as the clip label, then confirms
     * with a short toast.
     */
    fun copyTextToClipboard(view: AppCompatTextView, description: String) {
        val text = view.text.toString()
        val context = view.context

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(description, text)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, R.string.str_copied, Toast.LENGTH_SHORT).show()
    }

    fun setErrorStatus(
        layout: TextInputLayout,
        state: ValidationState,
        message: String? = null
    ) {
        // REQUIRED uses a fixed message, INVALID uses the caller's message (possibly null), and
        // VALID and UNDEFINED clear the error.
        layout.error = when (state) {
            ValidationState.VALID -> null
            ValidationState.REQUIRED -> layout.context.getString(R.string.str_required)
            ValidationState.INVALID -> message
            ValidationState.UNDEFINED -> null
        }.also {
            // isErrorEnabled follows whether a message was set, so INVALID with a null message
            // also hides the error area.
            layout.isErrorEnabled = it != null
        }
    }

    /**
     * Assumes the text sits along the bottom edge of bitmap, and picks colors from the average
     * color of that strip. The strip height is the measured height minus top padding, or else line
     * height plus bottom padding, or else 28dp.
     */
    suspend fun updateTextContrast(textView: TextView, bitmap: Bitmap) {
        val textHeight = if (textView.height > 0) {
            textView.height - textView.paddingTop
        } else if (textView.lineHeight > 0) {
            textView.lineHeight + textView.paddingBottom
        } else {
            dpToPx(textView.context, 28)
        }

        // textHeight must not exceed the bitmap height; otherwise textTop is negative and
        // createBitmap throws.
        val textTop = bitmap.height - textHeight
        val textBitmap = Bitmap.createBitmap(bitmap, 0, textTop, bitmap.width, textHeight)

        // Scaling the strip behind the text down to one pixel gives its average color
        val pixelBitmap = Bitmap.createScaledBitmap(textBitmap, 1, 1, true)
        val averageColor = pixelBitmap.getPixel(0, 0)
        pixelBitmap.recycle()
        textBitmap.recycle()

        val textColor = ContextCompat.getColor(textView.context, R.color.text_on_color)

        // ColorUtils ratios run from 1, for identical colors, to 21, for black on white.
        // calculateContrast throws if the averaged background is not fully opaque.
        val textContrastRatio = ColorUtils.calculateContrast(textColor, averageColor)

        // Above 1.5, the text keeps text_on_color on an accent background. At or below it, the
        // theme's base_text_color is used with no background. For example, a ratio of 3.2 picks
        // the accent style and 1.2 picks the theme color.
        val threshold = 1.5

        // The bitmap work above runs on the caller's dispatcher; only the view updates move to the
        // main thread.
        withContext(Dispatchers.Main) {
            if (textContrastRatio > threshold) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_on_color))
                textView.setBackgroundResource(R.drawable.background_solid_accent_radius_4)
            } else {
                val value = TypedValue()
                textView.context.theme.resolveAttribute(R.attr.base_text_color, value, true)
                textView.setTextColor(value.data)
                textView.setBackgroundResource(0)
            }
        }
    }

    /**
     * Replaces any editor action listener already on the field.
     */
    fun setEditorAction(text: AppCompatEditText, actionId: Int, action: () -> Unit) {
        text.setOnEditorActionListener(
            EditorActionListener(actionId, action)
        )
    }

    /**
     * Links are matched to callbacks in the order getSpans returns them. Links beyond the last
     * callback reuse the first one, so html with any link needs at least one callback.
     */
    fun setHtmlWithLinks(view: TextView, html : String, vararg onClicks: (String) -> Unit) {
        view.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).let { text ->
            SpannableStringBuilder(text).apply {
                getSpans(0, text.length, URLSpan::class.java)
                    .forEachIndexed { i, span ->
                        val onClick = onClicks.getOrNull(i) ?: onClicks[0]
                        val start = getSpanStart(span)
                        val end = getSpanEnd(span)
                        val flags = getSpanFlags(span)
                        // The new span takes the old span's range and flags before the URLSpan is
                        // removed, so the same text stays clickable.
                        setSpan(UrlClickSpan(onClick, span), start, end, flags)
                        removeSpan(span)
                    }
            }
        }
        // Without LinkMovementMethod, the clickable spans would not receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setupDropdown(
        view: AutoCompleteTextView,
        context: Context,
        adapterId: Int,
        selectedIndex: Int,
        onSelected: ((String) -> Unit)? = null
    ) {
        // Entries come from the string array resource adapterId.
        val entries = view.resources.getStringArray(adapterId)
        val adapter = ArrayAdapter(context, R.layout.drop_down_item, entries)
        view.setAdapter(adapter)
        // A negative selectedIndex leaves the field text unchanged. An index past the end of
        // entries throws from getItem.
        if (selectedIndex >= 0) {
            // Passing false sets the text without filtering, so the dropdown still lists every
            // entry.
            view.setText(adapter.getItem(selectedIndex)?.toString(), false)
        }
        if (onSelected != null) {
            view.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val selected = adapter.getItem(position)?.toString().orEmpty()
                onSelected(selected)
            }
        }
    }
}

/** [TextViewUtils.setupDropdown] on this field. */
fun AutoCompleteTextView.setupDropdown(context: Context, adapterId: Int, selectedIndex: Int, onSelected: ((String) -> Unit)? = null) =
    TextViewUtils.setupDropdown(this, context, adapterId, selectedIndex, onSelected)
