/*
 * A row holder for the filter lists. bind stores the FilterItem in the inherited item field and
 * shows its name, and the listener goes to BindableHolder unchanged.
 */
package app.flight.search

import android.view.View
import android.widget.TextView
import app.callback.ItemCallback
import app.flightsearch.FilterItem
import app.recycler.BindableHolder
import fr.pritadex.myairport.app_flight.R

class FilterItemViewHolder(view: View, listener: ItemCallback<Any?>) :
    BindableHolder<FilterItem>(view, listener) {

    val nameTextView: TextView = view.findViewById<TextView>(R.id.filter_name_text_view)!!

    override fun bind(data: FilterItem) {
        item = data
        nameTextView.setText(data.name)
    }

}
