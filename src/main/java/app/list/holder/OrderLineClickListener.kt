package app.list.holder

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.booking.orders.InvoiceDownloadStartCoroutine
import app.booking.orders.removeOrderLineCoroutine
import app.booking.orders.startInvoiceDownloadCoroutine
import app.startup2.ErrorHandler
import app.ui.DialogHelper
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
                // A line without an item does nothing on click.
                val holder = orderLineHolder.item as BookingOrderLine?;
                if (holder != null) {
                    // The listener must be a FragmentItemListener. Kind 0 means its fragment is
                    // OrdersCurrentFragment, other kinds mean OrdersHistoryFragment, and a
                    // mismatch throws ClassCastException.
                    val itemListener = listener as FragmentItemListener
                    val kind = itemListener.kind;
                    val fragment = itemListener.fragment;
                    when (kind) {
                        0 -> {
                            val currentFragment = fragment as OrdersCurrentFragment;
                            val context = currentFragment.context;
                            if (context != null) {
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
                            // Registered before the sheet is shown so the result is not missed. A
                            // new registration for the same key replaces the old one, so only the
                            // last tapped line gets the result.
                            fragmentManager.setFragmentResultListener("key_shopping_order_selected_option", currentFragment) { requestKey, bundle ->
                                if (requestKey == "key_shopping_order_selected_option") {
                                    val shoppingOrderOption = if (Build.VERSION.SDK_INT > 33) bundle.getSerializable("shopping_order_selected_option", ShoppingOrderOption::class.java) else bundle.getSerializable("shopping_order_selected_option") as? ShoppingOrderOption
                                    when (shoppingOrderOption) {
                                        ShoppingOrderOption.DOWNLOAD -> {
                                            val context = currentFragment.context ?: return@setFragmentResultListener
                                            currentFragment.viewModel.viewModelScope.launch(ErrorHandler(currentFragment.viewModel.downloadLiveData)) { startInvoiceDownloadCoroutine(context, currentFragment.viewModel, holder) }
                                        }
                                        ShoppingOrderOption.REMOVE -> {
                                            val context = currentFragment.context ?: return@setFragmentResultListener
                                            DialogHelper.showMessageDialog(context, 2131821434, 2131821981) {
                                                currentFragment.viewModel.viewModelScope.launch(ErrorHandler(currentFragment.viewModel.eventLiveData)) { removeOrderLineCoroutine(context, currentFragment.viewModel, holder) }
                                            }
                                        }
                                        else -> {}
                                    }
                                }
                            };
                            // isCancellable is nullable, and both null and false give download
                            // only.
                            val mode = if (holder.isCancellable == true) {
                                ShoppingOrderOptionsMode.DOWNLOAD_OR_CANCEL;
                            } else {
                                ShoppingOrderOptionsMode.DOWNLOAD;
                            };
                            val optionsFragment = ShoppingOrderOptionsFragment();
                            val args = Bundle();
                            // This key must match the one readArguments reads, or the sheet gets
                            // no mode and calls j() at once.
                            args.putSerializable("shopping_order_options_mode", mode);
                            optionsFragment.setArguments(args);
                            optionsFragment.show(currentFragment.parentFragmentManager, "ShoppingOrderOptionsFragment");
                        }
                        else -> {
                            val historyFragment = fragment as OrdersHistoryFragment;
                            val fragmentManager2 = historyFragment.parentFragmentManager;
                            fragmentManager2.setFragmentResultListener("key_shopping_order_selected_option", historyFragment) { requestKey, bundle ->
                                if (requestKey == "key_shopping_order_selected_option") {
                                    val shoppingOrderOption = if (Build.VERSION.SDK_INT > 33) bundle.getSerializable("shopping_order_selected_option", ShoppingOrderOption::class.java) else bundle.getSerializable("shopping_order_selected_option") as? ShoppingOrderOption
                                    if (shoppingOrderOption == ShoppingOrderOption.DOWNLOAD) {
                                        val context = historyFragment.context ?: return@setFragmentResultListener
                                        historyFragment.viewModel.viewModelScope.launch(ErrorHandler(historyFragment.viewModel.invoiceStatus)) { InvoiceDownloadStartCoroutine(historyFragment.viewModel, context, holder)() }
                                    }
                                }
                            };
                            // Past orders are never offered cancellation.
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
