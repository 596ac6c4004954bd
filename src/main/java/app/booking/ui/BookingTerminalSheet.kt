/*
 * Shows a bottom sheet where the user picks a booking terminal, and hands that pick back to the
 * parent fragment manager when the sheet is dismissed. inject builds the view-model factory,
 * setupViews creates the fragment-scoped TerminalsViewModel and starts loading, bindViews looks up
 * the dialog's views, and onDialogShown attaches LiveData observers to those views. Each step
 * reads lateinit fields set by an earlier one, so they must run in that order or an
 * UninitializedPropertyAccessException is thrown. When a page reports a terminal under
 * "key_booking_terminal", CallbackDispatcher kind 0 stores it in stateLiveData and dismisses the
 * sheet, and onDismiss then forwards that state upward.
 */
package app.booking.ui

import fr.pritadex.myairport.R

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.booking2.GetBookingCurrentOrdersUseCase
import app.booking3.StartLoadingLambda
import app.booking3.TerminalsViewModel
import app.booking3.ViewModelFactory
import dagger.internal.Preconditions
import app.sheet.ToolbarSheetFragment
import app.startup2.ErrorHandler
import com.google.android.material.tabs.TabLayout
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.android.material.tabs.TabLayoutMediator as TabPagerLink
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import displaymode.DisplayMode
import android.os.Parcelable
import di.AppComponent
import di.DaggerAppComponent
import displaymode.BannerInitEvent
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider

class BookingTerminalSheet : ToolbarSheetFragment() {

    lateinit var bookingTerminalViewModelFactory: ViewModelFactory

    lateinit var bookingTerminalViewModel: TerminalsViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var tabLayout: TabLayout

    lateinit var viewPager: ViewPager2

    /**
     * The result is set on every dismissal, so when no terminal was chosen the parent receives an
     * empty bundle with no "booking_terminal" entry.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val bundle = Bundle()
        val model = bookingTerminalViewModel.stateLiveData.value
        if (model != null) {
            bundle.putParcelable("booking_terminal", model as Parcelable);
        }
        parentFragmentManager.setFragmentResult("key_booking_terminal", bundle);
        super.onDismiss(dialog);
    }

    override fun getLayoutRes() = R.layout.layout_booking_terminal

    /**
     * Both use cases wrap the same repository and differ only in their integer argument;
     * checkNotNullFromComponent throws if the component supplies null.
     */
    override fun inject(appComponent: AppComponent) {
        val appComponent2 = appComponent as DaggerAppComponent;
        this.bookingTerminalViewModelFactory = ViewModelFactory(
                appComponent2.bookingRepository().also { Preconditions.checkNotNullFromComponent(it) }.let { 
                    GetBookingCurrentOrdersUseCase(it, 3)
                }, 
            appComponent2.bookingRepository().also { Preconditions.checkNotNullFromComponent(it) }.let { 
                GetBookingCurrentOrdersUseCase(it, 4)
            }
        )
    }

    override fun setupViews() {
        this.bookingTerminalViewModel = bookingTerminalViewModelFactory.let { factory -> ViewModelProvider(this, factory).get(TerminalsViewModel::class.java)
        }
        val bundleOrNull = arguments?.getString("booking_category_id");
        with(bookingTerminalViewModel) {
            // Clearing both values discards a list or selection kept by a ViewModel that outlived
            // an earlier view, so observers start from empty.
            terminalsLiveData.setValue(null);
            stateLiveData.setValue(null);
            // With a category id, the list loads in the view model's scope and any error goes to
            // eventLiveData through ErrorHandler; without one, only a banner event is emitted and
            // no load starts.
            if (bundleOrNull != null) {
                viewModelScope.launch(ErrorHandler(this.eventLiveData)) { StartLoadingLambda(this@with, bundleOrNull).start() };
            } else {
                this.eventLiveData.setValue(BannerInitEvent());
            }
        }
    }

    override fun isExpandedOnShow() = true

    override fun bindViews(dialog: Dialog) {
        this.bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        this.toolbar = dialog.findViewById(R.id.roadmap_sheet_toolbar);
        this.toolbarNavigationButton = dialog.findViewById(R.id.roadmap_sheet_navigation);
        this.toolbarTitleTextView = dialog.findViewById(R.id.roadmap_sheet_title);
        this.displayModeContainer = dialog.findViewById(R.id.roadmap_container);
        // A missing context yields 0, which skips the padding; otherwise the error and no-data
        // views get left, top and right padding but none at the bottom.
        var paddingOrNull = context?.resources?.getDimensionPixelSize(R.dimen.padding_default_double) ?: 0;
        if (paddingOrNull > 0) {
            displayModeContainer.errorView.setPadding(paddingOrNull, paddingOrNull, paddingOrNull, 0);
            displayModeContainer.noDataView.setPadding(paddingOrNull, paddingOrNull, paddingOrNull, 0);
        }
        this.toolbarNavigationButton.setOnClickListener(ClickDispatcher(this, 1));
        this.tabLayout = dialog.findViewById(R.id.show_window_tab_layout);
        this.viewPager = dialog.findViewById(R.id.show_window_pager);
    }

    override fun onDialogShown() {
        bookingTerminalViewModel.eventLiveData.observe(this, FunctionObserver(1) { displayModeContainer.setDisplayMode(it as DisplayMode);
        });
        // A null pair is ignored; each non-null pair registers the child result listener, builds a
        // fresh adapter from its two lists and reattaches the tab mediator so the tabs match the
        // new pages.
        bookingTerminalViewModel.terminalsLiveData.observe(this, FunctionObserver(1) { (it as Pair<*, *>?)?.let {
                childFragmentManager.setFragmentResultListener("key_booking_terminal", this, CallbackDispatcher(this, 0));
                viewPager.adapter = TerminalPagerAdapter(this, it.first as List<*>?, it.second as List<*>?);
                TabPagerLink(tabLayout, viewPager, ScreenTitleContent(0)).attach();
            }
        });
    }
}
