/*
 * Holds one row for either of two lists, chosen by constructor. The one-argument form inflates a
 * POI header row with kind 0. The callback form inflates a language row with kind 1 and passes the
 * ItemCallback to the base class. bind branches on kind and casts data, so data must match the
 * constructor used, or the cast throws ClassCastException.
 */
package app.poi.ui

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.cache.mapping.toTitleCase
import app.recycler.InflatedViewHolder
import app.callback.ItemCallback
import app.languagelist.LanguageItem
import app.syronor.bookmarks.model.HeaderItem
import app.syronor.bookmarks.model.PoiItem as PoiItemModel2

class ResultViewHolder : InflatedViewHolder<Any> {
    val titleView: TextView
    val iconView: ImageView
    val checkView: ImageView
    /**
     * Set only in the constructors, so a holder never switches between the two row types.
     */
    val kind: Int

    constructor(parent: ViewGroup) : super(2114388044, parent, null) {
        kind = 0
        titleView = itemView.findViewById<AppCompatTextView>(2114322540)
        iconView = itemView.findViewById<AppCompatImageView>(2114322539)
        checkView = itemView.findViewById<AppCompatImageView>(2114322538)
    }

    constructor(parent: ViewGroup, itemCallback: ItemCallback<Any>) :
            super(2114388010, parent, itemCallback) {
        kind = 1
        titleView = itemView.findViewById(2114322750)
        iconView = itemView.findViewById(2114322649)
        checkView = itemView.findViewById(2114323021)
    }

    override fun bind(data: Any) {
        when (kind) {
            0 -> {
                val item = data as PoiItemModel2
                // The data must be both a PoiItem and a HeaderItem, since it is cast to each in
                // turn.
                this.item = item
                val headerItem = item as HeaderItem
                // Ordinals 0 and 1 each set an icon pair and a themed title colour. Any other
                // ordinal leaves the images and colour from whatever row the recycled holder
                // showed before.
                when (headerItem.poiUiState.ordinal) {
                    0 -> {
                        iconView.setImageResource(2114256958)
                        checkView.setImageResource(2114256956)
                        val textView = titleView
                        val context = itemView.context
                        val themedValue = TypedValue()
                        // With resolveRefs true, themedValue.data holds the final value the
                        // attribute points to, and this value is used directly as the colour.
                        context.theme.resolveAttribute(2130903299, themedValue, true)
                        textView.setTextColor(themedValue.data)
                    }
                    1 -> {
                        iconView.setImageResource(2114256959)
                        checkView.setImageResource(2114256957)
                        val textView = titleView
                        val context = itemView.context
                        val themedValue = TypedValue()
                        context.theme.resolveAttribute(2130903340, themedValue, true)
                        textView.setTextColor(themedValue.data)
                    }
                }
                titleView.text = headerItem.name
            }
            else -> {
                val languageItem = data as LanguageItem
                this.item = languageItem
                val language = languageItem.language
                // Shows each language's name in that language, for example "français" for French,
                // and then passes it through toTitleCase.
                titleView.text = language.locale.getDisplayName(language.locale)
                val textView2 = titleView
                textView2.text = textView2.text.toString().toTitleCase()
                iconView.setImageResource(language.iconRes)
                if (languageItem.selected) {
                    checkView.visibility = View.VISIBLE
                    // Style 1 is bold. The else branch resets the style to normal, since a
                    // recycled holder may keep bold from an earlier selected row.
                    titleView.setTypeface(titleView.typeface, 1)
                } else {
                    // INVISIBLE, unlike GONE, keeps the check's space, so titles line up whether
                    // or not a row is selected.
                    checkView.visibility = View.INVISIBLE
                    titleView.setTypeface(Typeface.create(titleView.typeface, 0))
                }
            }
        }
    }
}
