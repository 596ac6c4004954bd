/*
 * Builds a RecyclerView row for one of three layouts chosen by viewType: 1 is a universe chip, 2
 * is a support attachment with a view button, and any other value is an empty-state text. The
 * constructor resolves `label` (and, for type 2, `extraView`) once. bind then routes data by the
 * stored viewType and casts it to the type that layout expects.
 */
package app.poi.ui

import fr.pritadex.myairport.R
import app.callback.ItemCallback
import app.poi.items.EmptyItem
import app.syronor.bookmarks.model.PoiItem as PoiItemModel2
import poi.PoiUniverseItemModel
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.booking.handlers.ClickHandler
import app.booking.ui.ClickDispatcher
import app.recycler.InflatedViewHolder
import com.google.android.material.chip.Chip
import contactsupport.ContactSupportAttachmentModel

class PoiItemHolder(
    viewType: Int,
    parent: ViewGroup,
    val callback: ItemCallback<Any>
) : InflatedViewHolder<Any>(
    when (viewType) {
        1 -> R.layout.item_poi_universe
        2 -> R.layout.contact_support_cta_attachment
        else -> R.layout.item_empty
    },
    parent,
    // the attachment layout is inflated without an item callback
    if (viewType == 2) null else callback
) {

    // Kept for bind and bindItem, which choose their casts from it.
    private val viewType = viewType

    var extraView: Button? = null

    // For type 1 the chip is both the label and the click target. For type 2 the label is the file
    // name, and the separate view button carries the click.
    val label: TextView = when (viewType) {
        1 -> itemView.findViewById<Chip>(R.id.chip).apply {
            setOnClickListener(ClickDispatcher(this@PoiItemHolder, 14))
        }

        2 -> itemView.findViewById<TextView>(R.id.fileNameView).apply {
            extraView = this@PoiItemHolder.itemView.findViewById<Button>(R.id.viewButton).apply {
                setOnClickListener(ClickHandler(4, this@PoiItemHolder, callback))
            }
        }

        else -> {
            itemView.findViewById<TextView>(R.id.textView)
        }
    }

    override fun bind(data: Any) {
        when (viewType) {
            // Types 0 and 1 go through bindItem. Any other type is treated as an attachment, and
            // data of the wrong class throws ClassCastException.
            DEFAULT_VIEW_TYPE,
            1 -> bindItem((data as PoiItemModel2))
            else -> {
                val attachment = data as ContactSupportAttachmentModel
                item = attachment
                label.text = attachment.fileName
            }
        }
    }

    fun bindItem(data: PoiItemModel2) {
        when (viewType) {
            // Type 0 expects an EmptyItem and any other type a PoiUniverseItemModel. In both cases
            // `item` is set before the label text.
            DEFAULT_VIEW_TYPE -> {
                item = data
                label.text = (data as EmptyItem).label
            }

            else -> {
                item = data
                label.text = (data as PoiUniverseItemModel).label
            }
        }
    }

    companion object {
        /**
         * PoiSectionAdapter passes this value for empty-state rows.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }
}
