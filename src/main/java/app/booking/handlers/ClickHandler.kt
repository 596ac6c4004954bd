/*
 * Routes a click to one of six behaviours, chosen by the id given at construction, and casts
 * holder and listener to the types that branch expects. Each branch reads data from the holder and
 * hands it either to the listener or to the navigation helper. Branches 0, 2, 3 and 4 and the last
 * branch return silently when their link, item or activity is null. A holder or listener whose
 * type does not match the id throws a ClassCastException only when the view is clicked.
 */
package app.booking.handlers

import android.view.View
import booking.checkout.ApplyPromoCodeAction
import app.bookmarks3.PoiBookmarkViewHolder
import contactsupport.ContactSupportAttachmentModel
import app.navigation.DocumentRequest
import app.navigation.RouteLauncher
import app.poi.ui.PoiItemHolder
import app.service.ServiceSectionViewHolder
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuItemModel
import app.callback.ItemCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import termsofuse.TermsOfUseId as LegalTermId
import fr.pritadex.myairport.app_main.booking.shopping.ui.BookingPushedProductsWidget
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.legalterms.ui.LegalTermsFragment
import fr.pritadex.myairport.core.domain.model.booking.BookingPushedProduct

class ClickHandler(
    private val id: Int,
    private val holder: Any,
    private val listener: Any
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {

        when (id) {

            0 -> {
                val product = holder as BookingPushedProduct
                val page = listener as BookingPushedProductsWidget
                // A product without a deep link ignores the click.
                val link = product.deepLink ?: return
                RouteLauncher.openExternalUrl(page.context, link)
            }

            1 -> {
                val viewHolder = holder as PromoCodeViewHolder
                val promoListener = listener as OnProductListener
                val promoCodeText = viewHolder.code

                // Null, empty or whitespace-only input is ignored. Otherwise the code is applied
                // inside the view model's own scope, so the work is cancelled when that view model
                // is cleared.
                if (!promoCodeText.text.isNullOrBlank()) {
                    val code = promoCodeText.text.toString()
                    val viewModel = promoListener.fragment.viewModel
                    // The context and start arguments stay at their defaults
                    viewModel.viewModelScope.launch(
                        block = { viewModel.ApplyPromoCodeAction(code) }
                    )
                }
            }

            2 -> {
                val viewHolder = holder as PoiBookmarkViewHolder
                val callback = listener as ItemCallback<Any>
                val model = viewHolder.item as PoiBookmarkModel? ?: return
                // The card view is passed rather than the clicked view, so the callback receives
                // the bookmark card.
                callback.onItemClick(viewHolder.cardView, model)
            }

            3 -> {
                val fragment = holder as LegalTermsFragment
                val legalTermId = listener as LegalTermId
                val activity = fragment.activity ?: return
                // The document is requested by the term id's name with the READ action, using the
                // fragment's activity as the launching context.
                RouteLauncher.navigate(DocumentRequest(legalTermId.name, "READ"), activity)
            }

            4 -> {
                val viewHolder = holder as PoiItemHolder
                val callback = listener as ItemCallback<Any>
                val item = viewHolder.item as ContactSupportAttachmentModel? ?: return
                val view = viewHolder.itemView
                // Unlike the bookmark branch, this branch passes the holder's whole row view to
                // the callback.
                callback.onItemClick(view, item)
            }

            else -> {
                val viewHolder = holder as ServiceSectionViewHolder
                val callback = listener as ItemCallback<Any>
                val section = viewHolder.item as IdentifiableItemModel? ?: return
                // The expanded state is flipped from the model's current value before the callback
                // runs. The cast means every section reaching this point must be a
                // ServiceMenuItemModel.
                viewHolder.setExpanded(!(section as ServiceMenuItemModel).expanded, true)
                callback.onItemClick(v!!, section)
            }
        }
    }
}
