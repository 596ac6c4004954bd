package app.ui.cards

import android.view.ViewGroup
import android.widget.TextView
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelTitleModel
import app.recycler.InflatedViewHolder
import fr.pritadex.myairport.R

/**
 * Built with no item callback. bind throws ClassCastException for any tile that is not a
 * JalteRelTitleModel.
 */
class TextViewHolder(
    parent: ViewGroup
) : InflatedViewHolder<JalteRelModel>(R.layout.item_envelope_title_card, parent, null) {

    val titleText: TextView = itemView.findViewById(R.id.titleText)

    override fun bind(item: JalteRelModel) {
        val data = item as JalteRelTitleModel
        this.item = data

        titleText.text = data.title
    }
}
