/*
 * Turns a flat item list into RecyclerView rows. Shared ListUtils mappings supply the view types
 * and holders, and this adapter handles JalteRelMenuPoiSmallModel itself. TileDiffCallback does
 * the diffing, and every holder created here gets the same itemActions callback.
 */
package app.shop.fragments

import app.callback.ItemCallback
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.cards.TileDiffCallback
import app.cms.JalteRelMenuPoiSmallModel
import app.tiles.ListUtils
import app.main.list.JalteRelMenuPoiSmallViewHolder
import app.recycler.ItemListAdapter

class ShopItemAdapter(val itemActions: ItemCallback<Any>) : ItemListAdapter() {

  override fun createDiffCallback(oldItems: ArrayList<Any>, newItems: List<Any>): DiffUtil.Callback =
    TileDiffCallback(oldItems, newItems)

  /**
   * Shared ListUtils types win. Only JalteRelMenuPoiSmallModel falls back to type 200, and any
   * other item throws.
   */
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return ListUtils.getViewType(item) ?: when (item) {
      is JalteRelMenuPoiSmallModel -> 200
      else -> throw Exception("Unknown item")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 200 must match getItemViewType. Because ListUtils is asked first, a shared type equal
    // to 200 would never reach this branch.
    return ListUtils.createViewHolder(viewType, parent, itemActions) ?: run {
      when (viewType) {
        200 -> JalteRelMenuPoiSmallViewHolder(parent, itemActions)
        else -> throw Exception("Unknown viewType")
      }
    }
  }
}
