/*
 * Bottom sheet offering download and cancel actions for one order. readArguments takes the mode
 * from the arguments, and bindViews shows the actions that mode allows and wires them to
 * ActionClickListener. A tap sets selectedOption and then dismisses the sheet. onDismiss posts the
 * choice to the parent fragment manager under the key OrderLineClickListener listens on, and
 * dismissing without a choice posts nothing.
 */
package app.list.holder

import fr.pritadex.myairport.app_main.R

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import java.io.Serializable
import app.booking.ui.BundleExtras
import app.sheet.ToolbarSheetFragment
import di.AppComponent

class ShoppingOrderOptionsFragment : ToolbarSheetFragment() {
    /**
     * Stays null when the arguments lack a valid mode, and bindViews then dismisses the sheet at
     * once.
     */
    var optionsMode: ShoppingOrderOptionsMode? = null
    /**
     * Set by ActionClickListener just before dismiss, so the choice is known by the time onDismiss
     * runs.
     */
    var selectedOption: ShoppingOrderOption? = null

    public override fun onDismiss(dialog: DialogInterface) {
        val option = this.selectedOption
        if (option != null) {
            val bundle = Bundle()
            bundle.putSerializable("shopping_order_selected_option", option)
            // Delivered to the listener registered for this key on the same manager; AndroidX
            // keeps the result until a listener is registered if none is yet.
            this.parentFragmentManager.setFragmentResult("key_shopping_order_selected_option", bundle)
        }
        super.onDismiss(dialog)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_shopping_order_options;
    }

    override fun inject(component: AppComponent) {
    }

    override fun setupViews() {
    }

    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            val modeBundle: Serializable?;
            // From API 34 on, the read goes through BundleExtras. Older versions use the untyped
            // getSerializable with a safe cast, which yields null for a missing or mismatched
            // value.
            if (Build.VERSION.SDK_INT > 33) {
                modeBundle = BundleExtras.getShoppingOrderOptionsMode(arguments);
            } else {
                modeBundle = arguments.getSerializable("shopping_order_options_mode") as? ShoppingOrderOptionsMode;
            }
            val mode = modeBundle as ShoppingOrderOptionsMode?;
            if (mode != null) {
                optionsMode = mode;
            }
        }
    }

    override fun bindViews(view: Dialog) {
        bottomSheet = view.findViewById(2131296414);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarNavigationButton = view.findViewById(2114323119);
        toolbarTitleTextView = view.findViewById(2114323120);
        // The navigation button dismisses without setting a choice, so no result is posted.
        toolbarNavigationButton.setOnClickListener(ActionClickListener(this, 0));
        val downloadInvoiceView = view.findViewById<View>(R.id.download_invoice);
        val cancelOrderView = view.findViewById<View>(R.id.cancel_order);
        when (optionsMode) {
            // With no mode the sheet closes at once, but the views below still receive their
            // listeners.
            null -> dismiss();
            ShoppingOrderOptionsMode.DOWNLOAD -> {
                downloadInvoiceView.setVisibility(View.VISIBLE);
                cancelOrderView.setVisibility(View.GONE);
            }
            ShoppingOrderOptionsMode.DOWNLOAD_OR_CANCEL -> {
                downloadInvoiceView.setVisibility(View.VISIBLE);
                cancelOrderView.setVisibility(View.VISIBLE);
            }
            else -> {
                downloadInvoiceView.setVisibility(View.GONE);
                cancelOrderView.setVisibility(View.VISIBLE);
            }
        }
        downloadInvoiceView.setOnClickListener(ActionClickListener(this, 1));
        cancelOrderView.setOnClickListener(ActionClickListener(this, 2));
        return;
    }

    override fun onDialogShown() {
        // Empty
    }
}
