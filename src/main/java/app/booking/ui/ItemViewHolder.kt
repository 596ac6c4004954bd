package app.booking.ui

import android.view.ViewGroup
import android.widget.TextView
import account.profile.PointsSummaryHeader
import app.profile.model.PointsSummaryItem
import app.poi.model.PoiBookmarkItemModel
import app.recycler.InflatedViewHolder
import app.callback.ItemCallback
import androidx.core.text.HtmlCompat
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarksHeaderModel
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import shopping.cart.PromoDiscountItemModel
import shopping.cart.EarnablePointsItemModel
import shopping.cart.LoyaltyDiscountItemModel
import shopping.cart.CartItem
import shopping.cart.TotalPriceItemModel

/**
 * RecyclerView view holder that binds different list items based on view type.
 * Handles terminals, cart rows, bookmarks, points summaries
 * and sanitary report categories.
 *
 * @see InflatedViewHolder
 */
class ItemViewHolder : InflatedViewHolder<Any> {
    val titleView: TextView
    /**
     * Fixed at construction. It picks the layout, the title view and the cast applied in bind.
     */
    val viewType: Int

    /**
     * Only types 1–4 reach here. Type 4 falls to the last branch and is read as TotalPriceItemModel.
     */
    private fun bindItem(item: CartItem) {
        val context = itemView.context
        when (viewType) {
            1 -> {
                // item is stored before the cast, so a mismatched item replaces the previous one
                // and then throws.
                this.item = item
                val priceType = item as EarnablePointsItemModel
                // Only the count is converted to a string and wrapped as styled text. The amount
                // rows pass their value straight into the format.
                titleView.text = HtmlCompat.fromHtml(context.getString(2131822170, priceType.points.toString()), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            2 -> {
                this.item = item
                val priceType = item as PromoDiscountItemModel
                // Types 2 and 3 share one format string but expect different item classes.
                titleView.text = context.getString(2131821352, priceType.amount)
            }
            3 -> {
                this.item = item
                val priceType = item as LoyaltyDiscountItemModel
                titleView.text = context.getString(2131821352, priceType.amount)
            }
            else -> {
                this.item = item
                val priceType = item as TotalPriceItemModel
                titleView.text = context.getString(2131821347, priceType.price)
            }
        }
    }

    /** Creates a holder with an item callback for terminal and sanitary category items. */
    constructor(
        type: Int,
        parent: ViewGroup,
        itemCallback: ItemCallback<Any>?
    ) : super(
        when (type) {
            // Type 8 has its own layout. Every other type, including 0, uses the default one. The
            // title view id is the same for all of them.
            8 -> 2114388101
            else -> 2114388012
        },
        parent, itemCallback
    ) {
        this.viewType = type
        this.titleView = itemView.findViewById<TextView>(2114322750)
    }

    /** Creates a holder without item callback for cart, bookmark header and points summary types. */
    constructor(parent: ViewGroup, type: Int) : super(
        when (type) {
            // This constructor passes no callback, so rows built here are not clickable through
            // it. Type 1 and unlisted types share the default layout and title id.
            2 -> 2114388127
            3 -> 2114388128
            4 -> 2114388133
            6 -> 2114388042
            7 -> 2114388083
            else -> 2114388123
        },
        parent, null
    ) {
        this.viewType = type
        this.titleView = itemView.findViewById<TextView>(
            when (type) {
                2 -> 2114322958
                3 -> 2114322601
                4 -> 2114323122
                6 -> 2114323115
                7 -> 2114322764
                else -> 2114322606
            }
        )
    }

    /** Stores the item and shows its text, depending on the view type. */
    override fun bind(data: Any) {
        // data must match viewType or the cast throws. Type 8 and any unlisted type are read as
        // sanitary report categories.
        when (viewType) {
            0 -> {
                val bookingTerminal = data as BookingTerminalModel
                this.item = bookingTerminal
                titleView.text = bookingTerminal.name
            }
            1, 2, 3, 4 -> bindItem(data as CartItem)
            5 -> {
                val shoppingTerminal = data as ShoppingTerminal
                this.item = shoppingTerminal
                titleView.text = shoppingTerminal.name
            }
            6 -> {
                val bookmarkItem = data as PoiBookmarkItemModel
                this.item = bookmarkItem
                // The item must be both a bookmark item and a bookmark header. A plain bookmark
                // item fails the second cast.
                titleView.text = (bookmarkItem as PoiBookmarksHeaderModel).title
            }
            7 -> {
                val pointItem = data as PointsSummaryItem
                this.item = pointItem
                // Likewise, a points summary item must also be a header to provide the title.
                titleView.text = (pointItem as PointsSummaryHeader).title
            }
            else -> {
                val categoryModel = data as SolveRaCategoryModel
                this.item = categoryModel
                titleView.text = categoryModel.name
            }
        }
    }
}
