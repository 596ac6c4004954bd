/*
 * Forwards a click to the item callback with the stored widget and its dual-item model; the
 * clicked view v is ignored.
 */
package app.ui.cards

import android.view.View
import app.callback.ItemCallback
import app.cms.tile.JalteRelDualItemModel
import fr.pritadex.myairport.jalterel.ui.JalteRelDualItemWidget

class TileClickListener(
    private val itemCallback: ItemCallback<Any>,
    private val tileData: JalteRelDualItemModel,
    private val tileWidget: JalteRelDualItemWidget
) : View.OnClickListener {

    override fun onClick(v: View?) {
        itemCallback.onItemClick(
            tileWidget,
            tileData
        )
    }

}
