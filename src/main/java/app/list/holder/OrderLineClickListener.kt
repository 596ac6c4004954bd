/*
 * Reacts to taps on a booking order line in either orders list. It reads the line from the view
 * holder, then uses the FragmentItemListener's kind to pick the host screen: 0 means the current
 * orders screen, and any other kind means the history screen. A detail tap navigates to the line's
 * parking detail web URL. An options tap first registers a FragmentResultHandler under the result
 * key on the screen's parent fragment manager, then shows ShoppingOrderOptionsFragment on that
 * same manager with a mode argument. This way the sheet's result on dismiss reaches the handler
 * together with the tapped line.
 */
package app.list.holder

import android.os.Bundle
import android.view.View
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2
import app.poi.ui.FragmentItemListener
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

// clickType 0 opens the parking details, any other type opens the order options sheet
class OrderLineClickListener(private val orderLineHolder: ItemViewHolder, private val listener: ProductListener, private val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // The nullable cast gives null when the holder has no item, and the tap is then
                // ignored; an item of another type throws ClassCastException here.
                val holder = orderLineHolder.item as BookingOrderLine?;
                if (holder != null) {
                    // The listener must be a FragmentItemListener whose kind matches its fragment,
                    // since kind 0 is cast to OrdersCurrentFragment and any other kind to
                    // OrdersHistoryFragment; a mismatch throws ClassCastException.
                    val itemListener = listener as FragmentItemListener
                    val kind = itemListener.kind;
                    val fragment = itemListener.fragment;
                    when (kind) {
                        0 -> {
                            val currentFragment = fragment as OrdersCurrentFragment;
                            val context = currentFragment.context;
                            // A detached fragment has no context, so the navigation is skipped
                            // instead of failing.
                            if (context != null) {
                                // The line must carry a parking detail URL, otherwise the non-null
                                // assertion throws NullPointerException.
                                NavigationUtils2.navigate(ActionRequest(holder.parkingDetailWebUrl!!, holder.subtitle), context);
                            }
                        }
                        else -> {
                            val historyFragment = fragment as OrdersHistoryFragment;
                            val context = historyFragment.context;
                            if (context != null) {
                                NavigationUtils2.navigate(ActionRequest(holder.parkingDetailWebUrl!!, holder.subtitle), context);
                            }
                        }
                    }
                }
            }
            else -> {
                val holder = orderLineHolder.item as BookingOrderLine?;
                if (holder != null) {
                    val itemListener = listener as FragmentItemListener
                    val kind = itemListener.kind;
                    val fragment = itemListener.fragment;
                    when (kind) {
                        0 -> {
                            val currentFragment = fragment as OrdersCurrentFragment;
                            val fragmentManager = currentFragment.parentFragmentManager;
                            // The listener is registered before the sheet is shown, so the result
                            // posted from the sheet's onDismiss finds it. Registering again under
                            // the same key replaces the earlier listener, so only the latest
                            // tapped line receives the choice, and the fragment's lifecycle bounds
                            // how long it stays registered.
                            fragmentManager.setFragmentResultListener("key_shopping_order_selected_option", currentFragment, FragmentResultHandler(0, currentFragment, holder));
                            // Comparing with true treats a null isCancellable as not cancellable,
                            // so only a line marked cancellable offers cancellation.
                            val mode = if (holder.isCancellable == true) {
                                ShoppingOrderOptionsMode.DOWNLOAD_OR_CANCEL;
                            } else {
                                ShoppingOrderOptionsMode.DOWNLOAD;
                            };
                            val optionsFragment = ShoppingOrderOptionsFragment();
                            val args = Bundle();
                            args.putSerializable("shopping_order_options_mode", mode);
                            optionsFragment.setArguments(args);
                            // The sheet is shown on the same manager that holds the result
                            // listener, so the sheet's parentFragmentManager is that manager and
                            // its setFragmentResult call reaches the listener.
                            optionsFragment.show(currentFragment.parentFragmentManager, "ShoppingOrderOptionsFragment");
                        }
                        else -> {
                            val historyFragment = fragment as OrdersHistoryFragment;
                            val fragmentManager2 = historyFragment.parentFragmentManager;
                            // Handler kind 1 marks the history screen, in contrast to kind 0
                            // above.
                            fragmentManager2.setFragmentResultListener("key_shopping_order_selected_option", historyFragment, FragmentResultHandler(1, historyFragment, holder));
                            // History lines always get the download-only mode, whatever their
                            // isCancellable value.
                            val mode = ShoppingOrderOptionsMode.DOWNLOAD;
                            val optionsFragment = ShoppingOrderOptionsFragment();
                            val args = Bundle();
                            args.putSerializable("shopping_order_options_mode", mode);
                            optionsFragment.setArguments(args);
                            optionsFragment.show(historyFragment.parentFragmentManager, "ShoppingOrderOptionsFragment");
                        }
                    }
                }
            }
        }
    }
}
