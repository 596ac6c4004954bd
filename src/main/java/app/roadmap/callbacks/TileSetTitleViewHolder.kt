/*
 * View holder for section titles in the roadmap tiles list, which inflates item_title_layout and
 * shows the model's title.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import android.view.ViewGroup
import android.widget.TextView
import app.recycler.InflatedViewHolder
import calendar.RoadmapItem
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel

class TileSetTitleViewHolder(parent: ViewGroup) : InflatedViewHolder<Any>(R.layout.item_title_layout, parent, null) {
    private val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)

    override fun bind(data: Any) {
        // The data must be both a RoadmapItem and a TileSetTitleModel, or one of the casts throws
        // ClassCastException.
        item = data as RoadmapItem
        val uiModel = data as TileSetTitleModel
        titleTextView.text = uiModel.title
    }
}
