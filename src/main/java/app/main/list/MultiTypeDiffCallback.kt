/*
 * Decides, for a diff between an old and a new item list, whether two positions hold the same item
 * and whether that item's content changed. The integer type given at construction picks the rules.
 * Each branch of areItemsTheSame first requires the inherited ItemDiffCallback check to pass, then
 * compares a key specific to the model. A change in that key makes the diff treat the entry as a
 * different item rather than an updated one. areContentsTheSame overrides a few cart and feed
 * cases and otherwise defers to the inherited comparison.
 */
package app.main.list

import app.poi.model.PoiBookmarkItemModel
import calendar.RoadmapItem
import shopping.cart.CartFooterItemModel
import shopping.cart.ShoppingCartHeaderItemModel
import shopping.cart.CartItem
import shopping.cart.EarnablePointsItemModel
import shopping.cart.ShoppingCartProductItemModel
import shopping.cart.PromoDiscountItemModel
import shopping.cart.ShoppingCartSectionItemModel
import shopping.cart.LoyaltyDiscountItemModel
import shopping.cart.ShoppingCartSummaryPhoneItemModel
import shopping.cart.TotalPriceItemModel
import contactsupport.ContactSupportAttachmentModel
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarksHeaderModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel
import fr.pritadex.myairport.core.domain.model.booking.Parking
import app.dashboard.model.HomeDashboardModel
import app.cms.tile.JalteRelModel as HomeFeedItemModel
import app.syronor.bookmarks.model.LoadingItem as LoadingPoiModel
import poi.PoiCategoryFixedItemModel
import poi.PoiCategoryItemModel
import poi.PoiCategoryListItemModel
import app.syronor.bookmarks.model.PoiItem as PoiListItemModel
import poi.PoiUniverseItemModel
import app.recycler.ItemDiffCallback
import app.servicemenu3.IdentifiableItemModel
import app.text.StringUtils

// type selects which list's comparison rules are applied
class MultiTypeDiffCallback(oldItems: List<Any>, newItems: List<Any>, val type: Int) : ItemDiffCallback(oldItems, newItems) {
    /**
     * Each branch casts both entries to the old entry's model type, so the two lists must hold
     * matching types at the compared positions, or the cast throws ClassCastException. oldItem
     * indexes oldItems and newItem indexes newItems.
     */
    override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
        when (this.type) {
            0 -> {
                // Parking rows match only if the inherited check passes and productId is equal. A
                // parking whose productId differs is treated as one removal plus one insertion.
                return super.areItemsTheSame(oldItem, newItem) && (oldItems.get(oldItem) as Parking).productId == (newItems.get(newItem) as Parking).productId
            }

            1 -> {
                if (!super.areItemsTheSame(oldItem, newItem)) {
                    return false
                }
                // For cart rows, the key is chosen from the old entry's subclass. Header, section
                // and footer rows have no key, so any pair that passes the inherited check
                // matches.
                val oldCartItem = oldItems.get(oldItem) as CartItem
                if (oldCartItem is ShoppingCartHeaderItemModel) {
                    return true
                } else if (oldCartItem is ShoppingCartProductItemModel) {
                    return (oldItems.get(oldItem) as ShoppingCartProductItemModel).orderLine == (newItems.get(newItem) as ShoppingCartProductItemModel).orderLine
                } else if (oldCartItem is ShoppingCartSectionItemModel) {
                    return true
                } else if (oldCartItem is PromoDiscountItemModel) {
                    // The amount acts as the promo's identity: a promo whose amount goes from 5.0
                    // to 7.5 is not the same item, so it is replaced rather than updated in place.
                    // Total price and earnable points below work the same way with price and
                    // points.
                    return (oldItems.get(oldItem) as PromoDiscountItemModel).amount == (newItems.get(newItem) as PromoDiscountItemModel).amount
                } else if (oldCartItem is TotalPriceItemModel) {
                    return (oldItems.get(oldItem) as TotalPriceItemModel).price == (newItems.get(newItem) as TotalPriceItemModel).price
                } else if (oldCartItem is EarnablePointsItemModel) {
                    return (oldItems.get(oldItem) as EarnablePointsItemModel).points == (newItems.get(newItem) as EarnablePointsItemModel).points
                } else if (oldCartItem is CartFooterItemModel) {
                    return true
                }
                // Any other CartItem subclass never matches, so it is always diffed as a removal
                // plus an insertion.
                return false
            }

            2 -> {
                if (!super.areItemsTheSame(oldItem, newItem)) {
                    return false
                }
                val oldCartItem = oldItems.get(oldItem) as CartItem
                if (oldCartItem is ShoppingCartProductItemModel) {
                    return (oldItems.get(oldItem) as ShoppingCartProductItemModel).orderLine == (newItems.get(newItem) as ShoppingCartProductItemModel).orderLine
                }
                // The second cart layout keys only product rows, by orderLine. Summary phone,
                // promo, loyalty, total, points and footer rows match on the inherited check
                // alone, whereas type 1 also compares the promo amount, total price and points.
                return oldCartItem is ShoppingCartSummaryPhoneItemModel || oldCartItem is PromoDiscountItemModel || oldCartItem is LoyaltyDiscountItemModel || oldCartItem is TotalPriceItemModel || oldCartItem is EarnablePointsItemModel || oldCartItem is CartFooterItemModel
            }

            3 -> {
                // Feed items match by id once the inherited check passes.
                return super.areItemsTheSame(oldItem, newItem) && (oldItems.get(oldItem) as HomeFeedItemModel).id == (newItems.get(newItem) as HomeFeedItemModel).id
            }

            4 -> {
                if (!super.areItemsTheSame(oldItem, newItem)) {
                    return false
                }
                // In the POI list, SyroNorModel rows match by id and loading rows by equals(). Any
                // other PoiListItemModel never matches.
                val oldPoiItem = oldItems.get(oldItem) as PoiListItemModel
                if (oldPoiItem is SyroNorModel) {
                    return (oldItems.get(oldItem) as SyroNorModel).id == (newItems.get(newItem) as SyroNorModel).id
                } else if (oldPoiItem is LoadingPoiModel) {
                    return (oldItems.get(oldItem) as LoadingPoiModel) == (newItems.get(newItem) as LoadingPoiModel)
                }
                return false
            }

            5 -> {
                if (!super.areItemsTheSame(oldItem, newItem)) {
                    return false
                }
                // In the category list, the fixed entry matches whenever the inherited check
                // passes. Category and universe entries each match by their own id.
                val oldCategoryItem = oldItems.get(oldItem) as PoiCategoryListItemModel
                if (oldCategoryItem is PoiCategoryFixedItemModel) {
                    return true
                } else if (oldCategoryItem is PoiCategoryItemModel) {
                    return (oldItems.get(oldItem) as PoiCategoryItemModel).id == (newItems.get(newItem) as PoiCategoryItemModel).id
                } else if (oldCategoryItem is PoiUniverseItemModel) {
                    return (oldItems.get(oldItem) as PoiUniverseItemModel).id == (newItems.get(newItem) as PoiUniverseItemModel).id
                }
                return false
            }

            6 -> {
                if (!super.areItemsTheSame(oldItem, newItem)) {
                    return false
                }
                // Bookmarks match by id and bookmark headers by categoryId. Other bookmark item
                // types never match.
                val oldBookmarkItem = oldItems.get(oldItem) as PoiBookmarkItemModel
                if (oldBookmarkItem is PoiBookmarkModel) {
                    return (oldItems.get(oldItem) as PoiBookmarkModel).id == (newItems.get(newItem) as PoiBookmarkModel).id
                } else if (oldBookmarkItem is PoiBookmarksHeaderModel) {
                    return (oldItems.get(oldItem) as PoiBookmarksHeaderModel).categoryId == (newItems.get(newItem) as PoiBookmarksHeaderModel).categoryId
                }
                return false
            }

            7 -> {
                // Attachments are identified by fileUri, so an entry with the same URI keeps its
                // row across updates.
                return super.areItemsTheSame(oldItem, newItem) && (oldItems.get(oldItem) as ContactSupportAttachmentModel).fileUri == (newItems.get(newItem) as ContactSupportAttachmentModel).fileUri
            }

            8 -> {
                if (!super.areItemsTheSame(oldItem, newItem)) {
                    return false
                }
                // Roadmap tiles match by code. Tile set titles match when StringUtils.textEquals
                // accepts their titles, and any other RoadmapItem never matches.
                val oldRoadmapItem = oldItems.get(oldItem) as RoadmapItem
                if (oldRoadmapItem is TileModel) {
                    return (oldItems.get(oldItem) as TileModel).code == (newItems.get(newItem) as TileModel).code
                } else if (oldRoadmapItem is TileSetTitleModel) {
                    return StringUtils.textEquals((oldItems.get(oldItem) as TileSetTitleModel).title, (newItems.get(newItem) as TileSetTitleModel).title)
                }
                return false
            }

            else -> {
                // Every type value without its own branch lands here and requires both entries to
                // implement IdentifiableItemModel with equal id.
                return super.areItemsTheSame(oldItem, newItem) && (oldItems.get(oldItem) as IdentifiableItemModel).id == (newItems.get(newItem) as IdentifiableItemModel).id
            }
        }
    }

    /**
     * Only types 1, 2 and 3 get their own content rules; every other type uses the inherited
     * comparison.
     */
    override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
        when (this.type) {
            1 -> {
                val oldCartItem = oldItems.get(oldItem) as CartItem
                // Header and section cart rows are always reported unchanged, so a content change
                // never rebinds them.
                if (oldCartItem is ShoppingCartHeaderItemModel || oldCartItem is ShoppingCartSectionItemModel) {
                    return true
                }
                return super.areContentsTheSame(oldItem, newItem)
            }

            2 -> {
                // In the second cart layout only the footer is forced unchanged; all other rows
                // use the inherited comparison.
                if (oldItems.get(oldItem) as CartItem !is CartFooterItemModel) {
                    return super.areContentsTheSame(oldItem, newItem)
                }
                return true
            }

            3 -> {
                if ((oldItems.get(oldItem) as HomeFeedItemModel) is HomeDashboardModel) {
                    // Dashboard content is judged by points alone. Old and new entries that both
                    // have 120 points report unchanged even if other dashboard fields differ,
                    // while a move from 120 to 150 reports a change.
                    return (oldItems.get(oldItem) as HomeDashboardModel).homeDashboardPointsModel.points == (newItems.get(newItem) as HomeDashboardModel).homeDashboardPointsModel.points
                }
                return super.areContentsTheSame(oldItem, newItem)
            }

            8 -> {
                return super.areContentsTheSame(oldItem, newItem)
            }

            else -> {
                return super.areContentsTheSame(oldItem, newItem)
            }
        }
    }
}
