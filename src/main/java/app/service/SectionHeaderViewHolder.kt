package app.service

import fr.pritadex.myairport.R
import android.view.ViewGroup
import android.widget.TextView
import app.recycler.InflatedViewHolder
import app.servicemenu3.IdentifiableItemModel

/**
 * Accepts any IdentifiableItemModel and shows only its title, after checking it is
 * not null.
 */
class SectionHeaderViewHolder(parent: ViewGroup) : InflatedViewHolder<IdentifiableItemModel>(R.layout.list_item_section_service, parent, null) {

    private val textView: TextView = itemView.findViewById(R.id.text)

    override fun bind(data: IdentifiableItemModel) {
        item = data
        requireNotNull(data)
        textView.text = data.title
    }
}
