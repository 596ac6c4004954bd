/*
 * Routes results and actions from several screens through one listener class: onFragmentResult
 * handles fragment results, onAction handles flight action callbacks, and configureTab handles tab
 * mediator setup. The kind value picks the branch and the type that target is cast to, so a kind
 * paired with a target of another type throws ClassCastException when that branch runs. In
 * onFragmentResult, each branch accepts a single request key and ignores all others. It reads its
 * payload through BundleExtras on API levels above 33 and through the older Bundle getters
 * otherwise, and does nothing when the payload is absent or of the wrong type.
 */
package app.booking.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentResultListener
import app.syronor.bookmarks.RoadmapRefreshAction
import app.parking.ParkingSearchModel
import app.parking.ParkingFilter
import app.startup2.ErrorHandler
import booking.checkout.ApplyCountryLauncher
import callbacks.FlightActionCallback
import app.mapper.DomainMapper.Companion.getBooleanOrNull
import app.mapper.DomainMapper.Companion.launchWithContext
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingRatingsActivity
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingResultsFragment
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingSearchFragment
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartSummaryFragment
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileAccountDetailsActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountIdentifiersFragment
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountNewsFragment
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode
import app.profile.listeners.ProfilePhoneDialogFragment
import account.profile.selectCountryPhoneCoroutine
import androidx.lifecycle.viewModelScope
import tabs.TabConfigurator
import com.google.android.material.tabs.TabLayout.Tab as TabEntry
import fr.pritadex.myairport.R

// Shared callback object; [kind] selects which screen [target] is and how the callback is handled.
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : FragmentResultListener, FlightActionCallback, TabConfigurator {

    /**
     * Here target must be a Map, and the tab at a position shows the value at that index in the
     * map's iteration order; with entries A to "Parking" and B to "Shops", position 1 shows
     * "Shops". The view is inflated unattached and parented only by assigning it as customView. If
     * its root is not an AppCompatTextView, no text is set.
     */
    override fun configureTab(tab: TabEntry, position: Int) {
        val items = target as Map<*, *>
        val view = LayoutInflater.from(tab.view.context).inflate(R.layout.item_tab_layout_mediator, tab.view, false)
        tab.customView = view
        val customView = tab.customView
        val tv = customView as? AppCompatTextView
        tv?.text = items.values.elementAt(position) as CharSequence
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                val fragment = target as BookingTerminalSheet
                // Storing the terminal and then dismissing makes BookingTerminalSheet.onDismiss
                // pass this same terminal on to its parent.
                if (requestKey == "key_booking_terminal")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getBookingTerminal(bundle) else bundle.getParcelable<Parcelable>("booking_terminal") as? BookingTerminalModel) as BookingTerminalModel?)
                        ?.let { fragment.bookingTerminalViewModel.stateLiveData.setValue(it); fragment.dismiss() }
            }
            1 -> {
                val activity = target as ParkingRatingsActivity
                // Resetting pageOffset to 0 before loadNextPage makes the next page loaded the
                // first one under the new sort.
                if (requestKey == "key_rating_sort")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getRatingSortMode(bundle) else bundle.getSerializable("rating_sort_mode") as? ParkingRatingSortMode) as ParkingRatingSortMode?)
                        ?.let { sort -> activity.viewModel.let { it.pageOffset = 0; it.sortMode = sort; it.loadNextPage() } }
            }
            2 -> {
                val fragment = target as ParkingResultsFragment
                if (requestKey == "key_parking_sort")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getParkingSortMode(bundle) else bundle.getSerializable("parking_sort_mode") as? ParkingFilter) as ParkingFilter?)
                        ?.let { fragment.viewModel.updateSortType(it) }
            }
            3 -> {
                val fragment = target as ParkingSearchFragment
                // The new ParkingSearchModel replaces only the terminal and keeps every date bound
                // and the sort mode; if no search state exists yet, the chosen terminal is
                // dropped.
                if (requestKey == "key_booking_terminal")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getBookingTerminal(bundle) else bundle.getParcelable<Parcelable>("booking_terminal") as? BookingTerminalModel) as BookingTerminalModel?)
                        ?.let { term ->
                            fragment.viewModel.let { vm ->
                                (vm.bookingStateLiveData.value as ParkingSearchModel?)?.let { model ->
                                    vm.bookingStateLiveData.setValue(ParkingSearchModel(term, model.minEntryDate, model.maxEntryDate, model.minExitDate, model.maxExitDate, model.entryDate, model.exitDate, model.sortMode))
                                }
                            }
                        }
            }
            4 -> {
                val fragment = target as ShoppingCartSummaryFragment
                if (requestKey == "key_country_picker")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getCountry(bundle) else bundle.getParcelable<Parcelable>("country") as? CountryPhoneModel) as CountryPhoneModel?)
                        ?.let { country ->
                            val viewModel = fragment.viewModel
                            // The country is applied in a coroutine in the view model's scope,
                            // with no error handler passed.
                            launchWithContext(viewModel.viewModelScope, null, { ApplyCountryLauncher(viewModel, country)() }, 3)
                        }
            }
            5 -> {
                val fragment = target as RoadmapPoiResultsFragment
                // The two flags are copied into the roadmap state only when a state exists, but
                // pageIndex is reset and the refresh is launched in either case, with errors sent
                // to roadmapEvents.
                if (requestKey == "key_poi_filter") {
                    val isPublic = getBooleanOrNull("poi_is_public", bundle)
                    val isLoyalty = getBooleanOrNull("poi_is_loyalty", bundle)
                    fragment.viewModel.let { vm ->
                        vm.roadmapState.value?.let { s -> vm.roadmapState.setValue(s.copy(isPublic = isPublic, isLoyalty = isLoyalty)) }
                        vm.pageIndex = 1
                        launchWithContext(vm.viewModelScope, ErrorHandler(vm.roadmapEvents), { RoadmapRefreshAction(vm)(this) }, 2)
                    }
                }
            }
            6 -> {
                val activity = target as ProfileAccountDetailsActivity
                if (requestKey == "key_country_picker")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getCountry(bundle) else bundle.getParcelable<Parcelable>("country") as? CountryPhoneModel) as CountryPhoneModel?)
                        ?.let { model ->
                            val viewModel = activity.viewModel
                            // The current user info object is changed in place and then set again
                            // so observers are notified; when there is no current value, null is
                            // set.
                            viewModel.userInfoState.let { live -> live.setValue(viewModel.userInfoState.value?.apply { country = model }) }
                        }
            }
            7 -> {
                val fragment = target as ProfileCreateAccountIdentifiersFragment
                if (requestKey == "key_country_picker")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getCountry(bundle) else bundle.getParcelable<Parcelable>("country") as? CountryPhoneModel) as CountryPhoneModel?)
                        ?.let { fragment.viewModel.setCountry(it) }
            }
            8 -> {
                val fragment = target as ProfileCreateAccountNewsFragment
                if (requestKey == "key_country_picker")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getCountry(bundle) else bundle.getParcelable<Parcelable>("country") as? CountryPhoneModel) as CountryPhoneModel?)
                        ?.let { fragment.viewModel.setCountry(it) }
            }
            else -> {
                // Every kind not matched above, including 9 and higher or negative values, lands
                // here, so the target must be a ProfilePhoneDialogFragment.
                val fragment = target as ProfilePhoneDialogFragment
                if (requestKey == "key_country_picker")
                    ((if (Build.VERSION.SDK_INT > 33) BundleExtras.getCountry(bundle) else bundle.getParcelable<Parcelable>("country") as? CountryPhoneModel) as CountryPhoneModel?)
                        ?.let { country ->
                            val viewModel = fragment.profilePhoneViewModel
                            launchWithContext(viewModel.viewModelScope, null, { selectCountryPhoneCoroutine(viewModel, country) }, 3)
                        }
            }
        }
    }

    /**
     * onAction uses its own kind numbering: 10 refreshes a RoadmapDetailsActivity and passes the
     * activity itself, while every other kind expects a RoadmapsActivity.
     */
    override fun onAction() {
        when (kind) {
            10 -> {
                val activity = target as RoadmapDetailsActivity
                activity.viewModel.refresh(activity)
            }
            else -> {
                val activity = target as RoadmapsActivity
                activity.viewModel.refresh()
            }
        }
    }
}
