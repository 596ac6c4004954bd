/*
 * Displays a group title row. bind stores the item and then casts it to
 * ServiceMenuGroupTitleModel, so passing any other model throws ClassCastException before the
 * title is set.
 */
package app.service

import fr.pritadex.myairport.R
import android.view.ViewGroup
import android.widget.TextView
import app.recycler.InflatedViewHolder
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuGroupTitleModel

class TextItemViewHolder(parent: ViewGroup) : InflatedViewHolder<IdentifiableItemModel>(R.layout.list_header_no_inset, parent, null) {

    private val titleView: TextView = itemView.findViewById(R.id.title)

    override fun bind(data: IdentifiableItemModel) {
        item = data
        val headerItem = data as ServiceMenuGroupTitleModel
        titleView.text = headerItem.title
    }
}
