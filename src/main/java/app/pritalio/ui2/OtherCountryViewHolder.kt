/*
 * Binds the fallback row of the country picker. The row always shows the fixed other-country label
 * rather than a name from the item, and sends taps to the item callback.
 */
package app.pritalio.ui2

import android.view.ViewGroup
import android.widget.TextView
import fr.pritadex.myairport.app_pritalio.R
import fr.pritadex.myairport.app_pritalio.model.RptnCountryOtherModel
import app.callback.ItemCallback
import app.recycler.InflatedViewHolder
import rptnmodel.RptnCountry

class OtherCountryViewHolder(parent: ViewGroup, itemCallback: ItemCallback<RptnCountry>) : InflatedViewHolder<RptnCountry>(R.layout.rptn_country_other_list_item, parent, itemCallback) {
    val nameView: TextView = itemView.findViewById(R.id.name_text_view)

    override fun bind(data: RptnCountry) {
        // Holders are reused, so item and the click listener are replaced on every bind to match
        // the current data.
        item = data
        // A tap on the row picks this country.
        itemView.setOnClickListener { itemCallback?.onItemClick(it, data) }
        // The bound item must be an RptnCountryOtherModel, otherwise this cast throws
        // ClassCastException.
        val countryOtherModel = data as RptnCountryOtherModel
        nameView.setText(R.string.rptn_country_other_label)
    }
}
