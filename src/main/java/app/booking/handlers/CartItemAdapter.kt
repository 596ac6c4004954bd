/*
 * Supplies rows for a RecyclerView that mixes several cart item models. getItemViewType maps each
 * model class to a code from 100 to 106, and onCreateViewHolder turns each code back into a
 * holder, so the two tables must be changed together. The three listeners go to product rows,
 * section rows and checkbox (footer) rows respectively.
 */
package app.booking.handlers

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.main.list.MultiTypeDiffCallback
import app.main.list.ParkingRatingPlaceholderViewHolder
import app.booking.ui.ItemViewHolder
import app.recycler.ItemListAdapter
import fr.pritadex.myairport.app_main.booking.shopping.ui.BookingPushedProductsWidget
import shopping.cart.CartCheckboxItemModel
import shopping.cart.CartItem
import shopping.cart.ItemTypeF
import shopping.cart.ItemTypeI
import shopping.cart.ItemTypeM
import shopping.cart.ShoppingCartHeaderItemModel
import shopping.cart.ShoppingCartProductItemModel
import shopping.cart.ShoppingCartSectionItemModel
import java.util.ArrayList

class CartItemAdapter(
	private val productListener: OnProductListener,
	private val promoListener: OnProductListener,
	private val actionListener: OnProductListener
) : ItemListAdapter() {
	override fun createDiffCallback(
		oldItems: ArrayList<Any>, newItems: List<Any>
	): DiffUtil.Callback = MultiTypeDiffCallback(
		oldItems, newItems, 1
	)

	/**
	 * A row that is not a CartItem fails the cast. A CartItem matching none of the listed classes
	 * throws "Unknown item". The first matching is-check wins.
	 */
	override fun getItemViewType(position: Int) = when (getItem(position) as CartItem) {
		is ShoppingCartHeaderItemModel -> 100
		is ShoppingCartProductItemModel -> 101
		is ShoppingCartSectionItemModel -> 102
		is ItemTypeI -> 103
		is ItemTypeM -> 104
		is ItemTypeF -> 105
		is CartCheckboxItemModel -> 106
		else -> throw Exception("Unknown item")
	}

	/** The row at [position]. */
	fun getItem(position: Int): Any = items[position]

	override fun onCreateViewHolder(
		parent: ViewGroup, viewType: Int
	): RecyclerView.ViewHolder = when (viewType) {
		// Header rows use a placeholder holder and get no listener.
		100 -> ParkingRatingPlaceholderViewHolder(parent, 1)
		101 -> BookingOrderLineViewHolder(parent, productListener)
		102 -> PromoCodeViewHolder(parent, promoListener)
		// These three item types share ItemViewHolder and differ only in the int passed to it.
		103 -> ItemViewHolder(parent, 2)
		104 -> ItemViewHolder(parent, 4)
		105 -> ItemViewHolder(parent, 1)
		106 -> FooterViewHolder(parent, actionListener)
		// The pushed-products widget is given MATCH_PARENT layout params before the holder is
		// returned.
		107 -> PushedProductsViewHolder(
			BookingPushedProductsWidget(parent.context), null
		).apply {
			itemView.layoutParams = FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)
		}

		else -> throw Exception("Unknown viewType")
	}
}
