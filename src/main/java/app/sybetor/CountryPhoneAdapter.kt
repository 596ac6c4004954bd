package app.sybetor

import app.recycler.ItemListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.ItemCallback

/**
 * Adapter du SybeTorDialog
 */
class CountryPhoneAdapter(
    private val itemCallback: ItemCallback,
) : ItemListAdapter() {

    /**
     * viewType is ignored: every row is a CountryPhoneViewHolder sharing the one item callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CountryPhoneViewHolder(parent, itemCallback)
}
