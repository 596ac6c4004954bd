/*
 * Binds one country row of the picker list by showing the flag image and name, and sends taps to
 * the item callback together with the bound country.
 */
package app.pritalio.ui2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import fr.pritadex.myairport.app_pritalio.R
import fr.pritadex.myairport.app_pritalio.model.RptnCountryModel
import app.callback.ItemCallback
import mapping.getDrawableResourceId
import app.recycler.InflatedViewHolder
import rptnmodel.RptnCountry

class CountryViewHolder(parent: ViewGroup, itemCallback: ItemCallback<RptnCountry>) : InflatedViewHolder<RptnCountry>(R.layout.rptn_country_list_item, parent, itemCallback) {
    val flagImage: ImageView = itemView.findViewById(R.id.flag_image_view)
    val nameView: TextView = itemView.findViewById(R.id.name_text_view)

    override fun bind(data: RptnCountry) {
        // Holders are reused for other rows, so item and the click listener are replaced on every
        // bind to match the current data.
        item = data
        // A tap on the row picks this country.
        itemView.setOnClickListener { itemCallback?.onItemClick(it, data) }
        // The bound item must be an RptnCountryModel, otherwise this cast throws
        // ClassCastException.
        val countryModel = data as RptnCountryModel
        // Flag and name are set only when the item view has a context. When no drawable resource
        // matches the flag, setImageResource is skipped.
        itemView.context?.let { context ->
            countryModel.flag.getDrawableResourceId(context)?.let { res ->
                flagImage.setImageResource(res)
            }
            nameView.text = countryModel.name
        }
    }
}
