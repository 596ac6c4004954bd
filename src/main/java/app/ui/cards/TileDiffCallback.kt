package app.ui.cards

import app.cms.tile.JalteRelModel
import app.recycler.ItemDiffCallback

/**
 * Callback : calcul du delta entre deux listes de tuiles
 */
class TileDiffCallback(
    oldItems: ArrayList<Any>,
    newItems: List<Any>
) : ItemDiffCallback(
    oldItems,
    newItems
) {

    /**
     * Ids are compared only after the base check passes, and both items must then be JalteRelModel.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        super.areItemsTheSame(oldItemPosition, newItemPosition) &&
                (oldItems[oldItemPosition] as JalteRelModel).id == (newItems[newItemPosition] as JalteRelModel).id


}
