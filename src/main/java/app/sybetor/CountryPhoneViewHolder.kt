/*
 * Binds one CountryPhoneModel into an item_country row, showing the country name, the area code
 * text and the flag image. The three views are looked up once, when the holder is created, and
 * reused on every bind.
 */
package app.sybetor

import app.recycler.InflatedViewHolder
import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cache.mapping.getDrawableResourceId
import app.callback.ItemCallback
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * ViewHolder du CountryPhoneAdapter
 */
class CountryPhoneViewHolder(
    parent: ViewGroup,
    itemCallback: ItemCallback<CountryPhoneModel>
) : InflatedViewHolder<CountryPhoneModel>(R.layout.item_country, parent, itemCallback) {

    /**
     * While this is true, bind shows the plain name instead of the country_name_code format built
     * from the name and ISO code.
     */
    private val useNameOnly = true
    private val flagView: ImageView = itemView.findViewById(R.id.countryFlagImageView)
    private val nameView: TextView = itemView.findViewById(R.id.countryNameTextView)
    private val codeView: TextView = itemView.findViewById(R.id.countryCodeTextView)


    /**
     * The model is first stored in the inherited item property. The area code always goes through
     * the area_code format. The flag is set only when getDrawableResourceId finds a resource for
     * data.flag.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(data: CountryPhoneModel) {
        item = data

        // récupération du contexte
        val context = itemView.context ?: return

        //nom du pays
        nameView.text = if (useNameOnly) data.name else context.getString(
            R.string.country_name_code,
            data.name,
            data.iso
        )

        // indicatif
        codeView.text = context.getString(R.string.area_code, data.phoneCode)

        // image du pays
        getDrawableResourceId(data.flag, context)?.let { flagView.setImageResource(it) }
    }
}
