package app.service

import fr.pritadex.myairport.R
import android.view.ViewGroup
import android.widget.TextView
import checks.ItemChecks
import app.recycler.InflatedViewHolder
import app.servicemenu3.IdentifiableItemModel

/**
 * Accepts any IdentifiableItemModel and shows only its title, after running ItemChecks.verify on
 * it.
 */
class SectionHeaderViewHolder(parent: ViewGroup) : InflatedViewHolder<IdentifiableItemModel>(R.layout.list_item_section_service, parent) {

    private val textView: TextView = itemView.findViewById(R.id.text)

    override fun bind(data: IdentifiableItemModel) {
        item = data
        ItemChecks.verify(data)
        textView.text = data.title
    }
}
