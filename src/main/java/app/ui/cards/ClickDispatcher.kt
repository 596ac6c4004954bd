/*
 * A single click listener where kind decides how target and extra are cast and used: a tile image
 * click, opening a banner URL, a bound card click, or a toggle reporting its checked state. If
 * kind does not match the objects passed in, the click throws ClassCastException.
 */
package app.ui.cards

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatImageView
import app.callback.ItemCallback
import app.cms.tile.JalteRelMenuHeaderModel
import app.infobanner.InfoBanner
import app.recycler.BindableHolder

class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Kind 0 passes the holder's image view and the header model to the holder's item
                // callback.
                val holder = target as TileViewHolder
                val item = extra as JalteRelMenuHeaderModel
                (holder.callback as ItemCallback<Any>).onItemClick(holder.imageView as AppCompatImageView, item)
            }
            1 -> {
                val banner = target as InfoBanner
                val value = extra as String
                banner.openUrl(value)
            }
            2 -> {
                // forwards the click only once an item is bound
                val holder = target as BindableHolder<*>
                val cardView = extra as View
                val data = holder.item
                if (data != null) {
                    (holder as BindableHolder<Any>).itemCallback?.onItemClick(
                        cardView,
                        data
                    )
                }
            }
            else -> {
                // Any kind other than 0, 1 and 2 takes a boolean callback and reports the compound
                // button's current checked state.
                val callback = target as (Boolean) -> Unit
                val cb = extra as CompoundButton
                callback(cb.isChecked)
            }
        }
    }
}
