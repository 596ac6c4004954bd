/*
 * Supplies the rows of the country picker list. Every row is a CountryPhoneViewHolder, and all
 * rows share one itemCallback.
 */
package app.sybetor

import app.recycler.ItemListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

/**
 * Adapter du SybeTorDialog
 */
class CountryPhoneAdapter(
    private val itemCallback: ItemCallback<CountryPhoneModel>,
) : ItemListAdapter() {

    /**
     * viewType is not read, so all rows use the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CountryPhoneViewHolder(parent, itemCallback)
}
