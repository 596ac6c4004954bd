/*
 * Adapts a mixed list of cart models to rows by mapping each model class to a view type number and
 * each number back to a holder. getItemViewType and onCreateViewHolder must stay in step, since a
 * model class or number missing from either one throws at runtime. The three listeners go to the
 * product, phone number and burn points rows respectively.
 */
package app.booking.handlers

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.booking.ui.ItemViewHolder
import app.main.list.MultiTypeDiffCallback
import app.main.list.ParkingRatingPlaceholderViewHolder
import app.recycler.ItemListAdapter
import shopping.cart.CartItem
import shopping.cart.CartPlaceholderItemModel
import shopping.cart.CartPointsItemModel
import shopping.cart.CartStyle1ItemModel
import shopping.cart.CartStyle2ItemModel
import shopping.cart.CartStyle3ItemModel
import shopping.cart.CartStyle4ItemModel
import shopping.cart.ShoppingCartProductItemModel
import shopping.cart.ShoppingCartSummaryPhoneItemModel

class ShoppingCartAdapter(
    val headers: OnHeaderListener,
    val mPhoneNumbers: OnHeaderListener,
    val headerListener: OnHeaderListener
) : ItemListAdapter() {
    override fun createDiffCallback(
        oldItems: ArrayList<Any>,
        newItems: List<Any>
    ): DiffUtil.Callback {
        return MultiTypeDiffCallback(
            oldItems,
            newItems,
            2
        )
    }

    override fun getItemViewType(i: Int): Int {
        // Branches are tested in order, so a model matching several is checks takes the first; for
        // example a CartStyle4ItemModel gives 104, which creates ItemViewHolder(parent, 4).
        return when (items[i]) {
            is ShoppingCartProductItemModel -> 100
            is ShoppingCartSummaryPhoneItemModel -> 101
            is CartStyle2ItemModel -> 102
            is CartStyle3ItemModel -> 103
            is CartStyle4ItemModel -> 104
            is CartStyle1ItemModel -> 105
            is CartPointsItemModel -> 106
            is CartPlaceholderItemModel -> 107
            else -> throw Exception("Unknown item")
        }
    }


    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            100 -> return ProductViewHolder(parent, headers)
            101 -> return PhoneNumberViewHolder(parent, mPhoneNumbers)
            102 -> return ItemViewHolder(parent, 2)
            103 -> return ItemViewHolder(parent, 3)
            104 -> return ItemViewHolder(parent, 4)
            // Style 1 maps to 105 rather than sitting in the 102 to 104 run, yet still builds
            // ItemViewHolder with argument 1.
            105 -> return ItemViewHolder(parent, 1)
            106 -> return BurnPointsViewHolder(parent, headerListener)
            107 -> return ParkingRatingPlaceholderViewHolder(parent, 2)
            else -> throw Exception("Unknown viewType")
        }
    }
}
