package shopping.cart

/** Static header row above the cart lines. */
class ShoppingCartHeaderItemModel : CartItem

/** Promo code entry row, shown when the cart has no promo discount. */
class ShoppingCartSectionItemModel : CartItem

/** Promo discount row. */
data class PromoDiscountItemModel(val amount: Float) : CartItem

/** Loyalty discount row. */
data class LoyaltyDiscountItemModel(val amount: Float) : CartItem

/** Total price row. */
data class TotalPriceItemModel(val price: Float) : CartItem

/** Loyalty points the order earns. */
data class EarnablePointsItemModel(val points: Int) : CartItem

/** Terms of sale checkbox row; checked once the user is logged in. */
data class CartCheckboxItemModel(val isChecked: Boolean) : CartItem

/** Loyalty points that can be burned on the order. */
data class CartPointsItemModel(val points: Int, val value: Float, val isBurnEnabled: Boolean) : CartItem

/** Static footer row at the end of the summary. */
class CartFooterItemModel : CartItem

/** The summary's total (its text under the list). */
data class CartTotalModel(val total: Float)

/** The summary's total of the order's amount due. */
fun DOMAIN_TOTAL(domainTotal: Float) = CartTotalModel(domainTotal)

/** The cart adapter's names for its promo discount, total and points-to-earn rows. */
typealias ItemTypeI = PromoDiscountItemModel
typealias ItemTypeM = TotalPriceItemModel
typealias ItemTypeF = EarnablePointsItemModel

/** The summary adapter's names for the rows that the cart list shows with ItemViewHolder's styles 1 to 4 and its footer. */
typealias CartStyle1ItemModel = EarnablePointsItemModel
typealias CartStyle2ItemModel = PromoDiscountItemModel
typealias CartStyle3ItemModel = LoyaltyDiscountItemModel
typealias CartStyle4ItemModel = TotalPriceItemModel
typealias CartPlaceholderItemModel = CartFooterItemModel
