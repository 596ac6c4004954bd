/*
 * Shows a two-part tile from a JalteRelDualModel. The card background and title colours come from
 * the model, and the title's first word is set in bold with a span. The first two entries of its
 * items list go to two JalteRelDualItemWidget views, each together with the callback. Views are
 * looked up once when the holder is built and are reused on every bind, so each bind must set
 * everything it shows. Colour strings go through Color.parseColor, which throws
 * IllegalArgumentException on a value it cannot read.
 */
package app.ui.cards

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView
import app.callback.ItemCallback
import app.cms.tile.JalteRelDualItemModel
import app.cms.tile.JalteRelDualModel
import app.cms.tile.JalteRelModel
import app.recycler.InflatedViewHolder
import com.google.android.material.card.MaterialCardView
import fr.pritadex.myairport.R
import fr.pritadex.myairport.jalterel.ui.JalteRelDualItemWidget

/**
 * Afficheur de JalteRelDualModel
 */
class DualTileViewHolder(
    parent: ViewGroup,
    val callback: ItemCallback<Any>
) : InflatedViewHolder<Any>(R.layout.item_tile_dual, parent, null) {

    private val cardView: MaterialCardView =
        itemView.findViewById<MaterialCardView>(R.id.cardView)
    private val titleView: TextView =
        itemView.findViewById<TextView>(R.id.titleView)
    private val firstWidget: JalteRelDualItemWidget =
        itemView.findViewById<JalteRelDualItemWidget>(R.id.firstWidget)
    private val secondWidget: JalteRelDualItemWidget =
        itemView.findViewById<JalteRelDualItemWidget>(R.id.secondWidget)

    /**
     * There are two casts. An object that is not a JalteRelModel fails at the first one. Any other
     * tile type fails at the second, after item has already been set.
     */
    override fun bind(item: Any) {
        val tile: JalteRelModel = item as JalteRelModel
        this.item = tile

        val itemDual: JalteRelDualModel = tile as JalteRelDualModel

        cardView.setCardBackgroundColor(
            Color.parseColor(itemDual.backgroundColor)
        )

        // Met en gras le premier mot du titre
        itemDual.title.let { title ->
            val indexOfFirstSpace = title.indexOfFirst { it == ' ' }
            // indexOfFirst gives -1 when there is no space, and max turns that into 0, an empty
            // span, so a one-word title stays plain. For "Mon vol" the space is at 3, so
            // characters 0 to 2 are bold. A title that starts with a space also gets nothing bold.
            val firstWordEnd = Math.max(
                indexOfFirstSpace,
                0
            )
            val spannable = SpannableStringBuilder(title)
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                firstWordEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            titleView.text = spannable
        }
        titleView.setTextColor(
            Color.parseColor(itemDual.titleColor)
        )

        // The base holder gets no callback, so clicks come only through the two widgets, each
        // bound with callback here. items needs at least two entries: get(1) throws on a
        // shorter list, and entries after the second are ignored.
        itemDual.items.let { widgetData ->
            (widgetData.get(0) as JalteRelDualItemModel).let { widgetData0 ->
                firstWidget.bind(
                    widgetData0,
                    callback
                )
            }
            (widgetData.get(1) as JalteRelDualItemModel).let { widgetData1 ->
                secondWidget.bind(
                    widgetData1,
                    callback
                )
            }
        }

    }


}
