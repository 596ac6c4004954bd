package app.list

import android.view.ViewGroup
import app.recycler.InflatedViewHolder
import fr.pritadex.myairport.R

/** The loading row at the end of a paged list; [kind] 3 is the places list. It shows no item. */
class LoadingHolder(parent: ViewGroup, val kind: Int) :
    InflatedViewHolder<Any>(R.layout.places_item_loading, parent, null) {

    override fun bind(data: Any) {
        item = data
    }
}
