package app.booking.ui

import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.callback.ItemCallback
import app.cms.JalteRelMenuPoiSmallModel
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelRedirectable
import app.coroutines.ViewModelScopes
import app.sybetor.SybeTorDialog
import app.startup2.ErrorHandler
import app.language2.ApplyLanguageLauncher
import app.language.model.LanguageItem
import app.navigation.NavigationUtils
import app.navigation.NavigationUtils2
import app.navigatorextras.NavigatorExtrasFactory
import app.poi.search.EmptyItem
import app.poi.search.PoiItem
import poi.PoiUniverseItemModel
import app.poi.ui.BaseSearchFragment
import app.poi.ui.PoiDetailsArgs
import app.poi.ui.PoiFragment
import app.prerequisite.findNavController
import app.solvera.ui.SanitaryCategoryDialogFragment
import app.servicemenu2.DispatchMenuItemLambda
import app.servicemenu2.ServiceMenuDetailLoader
import app.servicemenu2.ServiceMenuViewModel
import app.servicemenu3.IdentifiableItemModel
import app.servicemenu3.ServiceMenuChildlessItemModel
import app.servicemenu3.ServiceMenuItemModel
import app.shared.AppCallbacks
import app.shop.fragments.ShopMenuFragment
import app.startup.ActivityResultHandler
import app.transition.SharedElement
import calendar.RoadmapItem
import contactsupport.ContactSupportAttachmentModel
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.home.ui.HomeFragment
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity
import fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportLoggedFragment
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment
import kotlin.jvm.internal.Ref

// `type` selects which owning screen (`fragment`) handles the clicked item.
class ItemClickListener(val fragment: Any, val type: Int) : ItemCallback() {
    /**
     * Every branch casts fragment and item without a check, so a mismatch between type and the
     * owner or item class throws ClassCastException.
     */
    override fun onItemClick(view: View, item: Any) {
        when (type) {
            // Types 4 and 6 share one handler, which tells them apart by checking type == 4.
            4, 6 -> this.handlePoiClick(item as PoiItem, view)
            5 -> {
                val searchFragment = fragment as BaseSearchFragment
                // The watcher is detached before the query or universe changes and is not
                // reattached in this branch, so it will not fire for those changes unless
                // onSearchReset reattaches it.
                searchFragment.searchText.removeTextChangedListener(searchFragment.textWatcher)
                val viewModel = searchFragment.getViewModel()
                if (item is EmptyItem) {
                    viewModel.setQuery(item.query)
                } else if (item is PoiUniverseItemModel) {
                    viewModel.setUniverse(item, false)
                }
                searchFragment.onSearchReset()
            }
            7 -> {
                item as PoiBookmarkModel
                val activity = fragment as BookmarksActivity
                val intent = Intent(activity, PoiDetailsActivity::class.java)
                intent.putExtra("poiId", item.id)
                // Each transition name is a string resource followed by the item id, so every row
                // gets its own name. The opened screen must build the same names for the shared
                // elements to match.
                val activityOptions = AppCallbacks.makeSceneTransitionOptions(
                    activity,
                    SharedElement(
                        view,
                        activity.getString(2114650189) + item.id
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322845),
                        activity.getString(2114650190) + item.id
                    )
                )
                // The launcher is handed to its own result callback through this reference.
                val launcherRef = Ref.ObjectRef<Any?>()
                // This registers under the fixed key "poiDetailsActivity" on every click, so every
                // bookmark click reuses that one key.
                val launcher = activity.activityResultRegistry.register(
                    "poiDetailsActivity",
                    androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    ActivityResultHandler(launcherRef, activity, 1)
                )
                // The launcher is stored only after registration returns, so the result callback
                // and the catch below read it through the reference, not through a local captured
                // too early.
                launcherRef.element = launcher
                // An exception from launching is caught here and not rethrown; instead, the
                // launcher held by the reference is unregistered.
                try {
                    launcher.launch(intent, activityOptions)
                } catch (e: Exception) {
                    (launcherRef.element as androidx.activity.result.ActivityResultLauncher<*>).unregister()
                }
            }
            8 -> {
                val languageActivity = fragment as LanguageActivity
                item as LanguageItem
                val viewModel = languageActivity.viewModel
                ViewModelScopes.scopeOf(viewModel).launch(ErrorHandler(
                        viewModel.getLanguages()
                    ), block = ApplyLanguageLauncher(
                        viewModel,
                        languageActivity,
                        item,
                        null
                    ))
            }
            9 -> {
                item as ContactSupportAttachmentModel
                val viewModel = (fragment as ContactSupportLoggedFragment).getViewModel()
                val attachments = viewModel.getAttachments()
                // If the attachment list is null, nothing is removed and null is passed to g.
                var list: MutableList<ContactSupportAttachmentModel>? = null
                val current = viewModel.getAttachments().value as List<ContactSupportAttachmentModel>?
                if (current != null) {
                    list = current.toMutableList()
                    // This removes every entry equal to the clicked one, not just the first. For
                    // example, [a, b, a] with a clicked becomes [b]. It works on a copy, so the
                    // list read from the holder is not changed in place.
                    list.removeIf { it == item }
                }
                attachments.setValue(list)
            }
            10 -> {
                item as RoadmapItem
                val activity = fragment as RoadmapDetailsActivity
                activity.getViewModel()
                if (item is TileModel) {
                    // A tile with no redirection URI does nothing.
                    item.redirectionUri?.let { uri ->
                        NavigationUtils2.openUri(
                            uri,
                            activity,
                            null
                        )
                    }
                }
            }
            11 -> {
                item as RoadmapModel
                val activity = fragment as RoadmapsActivity
                // There are twelve shared elements, each named by a string resource plus
                // compositeKey, so the names stay unique per roadmap.
                val activityOptions = AppCallbacks.makeSceneTransitionOptions(
                    activity,
                    SharedElement(
                        view.findViewById<View>(2114322651),
                        activity.getString(2114650133) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322837),
                        activity.getString(2114650139) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322662),
                        activity.getString(2114650138) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322666),
                        activity.getString(2114650140) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322585),
                        activity.getString(2114650135) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322474),
                        activity.getString(2114650130) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322587),
                        activity.getString(2114650137) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322476),
                        activity.getString(2114650132) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322586),
                        activity.getString(2114650136) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322475),
                        activity.getString(2114650131) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322583),
                        activity.getString(2114650134) + item.compositeKey
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322472),
                        activity.getString(2114650129) + item.compositeKey
                    )
                )
                val id = RoadmapDetailsActivity::class.java
                activity.startActivity(
                    Intent(activity, id).putExtra("flight", item),
                    activityOptions.options.toBundle()
                )
            }
            12 -> {
                item as SolveRaCategoryModel
                val dialogFragment = fragment as SanitaryCategoryDialogFragment
                // The selection is published before the dialog is dismissed, so the view model
                // already holds it once the dialog closes.
                dialogFragment.viewModel.selectedCategory.setValue(item)
                dialogFragment.dismiss()
            }
            13 -> {
                item as IdentifiableItemModel
                val serviceFragment = fragment as ServiceFragment
                val activity = serviceFragment.getActivity()
                // If the fragment has no activity, the click is dropped.
                if (activity != null) {
                    val viewModel = serviceFragment.getViewModel() as ServiceMenuViewModel
                    // The branch order decides which handler runs when an item matches both types.
                    // Any other IdentifiableItemModel does nothing.
                    when (item) {
                        is ServiceMenuChildlessItemModel -> {
                            val viewModelScope = ViewModelScopes.scopeOf(viewModel)
                            viewModelScope.launch(block = DispatchMenuItemLambda(viewModel, item, activity, null))
                        }
                        is ServiceMenuItemModel -> {
                            val viewModelScope = ViewModelScopes.scopeOf(viewModel)
                            viewModelScope.launch(block = ServiceMenuDetailLoader(viewModel, item, null))
                        }
                    }
                }
            }
            1 -> {
                item as BookingTerminalModel
                val terminalFragment = fragment as BookingTerminalPickerFragment
                val bundle = Bundle()
                bundle.putParcelable("booking_terminal", item)
                // The terminal is returned through the parent FragmentManager. The listener must
                // use the request key "key_booking_terminal" and read the bundle key
                // "booking_terminal". This picker is not dismissed here.
                terminalFragment.parentFragmentManager.setFragmentResult("key_booking_terminal", bundle)
            }
            2 -> {
                item as CountryPhoneModel
                val pickerDialog = fragment as SybeTorDialog
                // The country is set before the dialog is dismissed, so the selection is already
                // stored when the dialog closes.
                pickerDialog.sybeTorViewModel.selectedCountry = item
                pickerDialog.dismiss()
            }
            // Types 0 and 3, and any type not listed, go to handleLinkClick. There, every type
            // other than 0 and 3 is treated as the shop menu.
            0, 3 -> handleLinkClick(item as JalteRelModel, view)
            else -> this.handleLinkClick(item as JalteRelModel, view)
        }
    }

    /**
     * Type 4 expects a PoiFragment, and any other type expects a RoadmapPoiResultsFragment. Only
     * SyroNorModel items react to a click.
     */
    fun handlePoiClick(item: PoiItem, view: View) {
        if (this.type != 4) {
            val poiResultsFragment = fragment as RoadmapPoiResultsFragment
            // Items that are not SyroNorModel are ignored.
            if (item is SyroNorModel) {
                val activityOptions = AppCallbacks.makeSceneTransitionOptions(
                    poiResultsFragment.requireActivity(),
                    SharedElement(
                        view.findViewById<View>(2114322843),
                        poiResultsFragment.getString(2114650189) + item.id
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322846),
                        poiResultsFragment.getString(2114650190) + item.id
                    )
                )
                // The scene-transition options are turned into navigator extras so the shared
                // elements carry over through the nav controller.
                val extras = NavigatorExtrasFactory.fromOptions(activityOptions)
                NavigationUtils.navigateSafelyWithExtras(
                    poiResultsFragment.findNavController(),
                    PoiDetailsArgs(item),
                    extras
                )
            }
        } else {
            val poiFragment = fragment as PoiFragment
            if (item is SyroNorModel) {
                val fragmentActivity = poiFragment.requireActivity()
                poiFragment.showPoiDetails(
                    item,
                    NavigatorExtrasFactory.fromOptions(
                        AppCallbacks.makeSceneTransitionOptions(
                            fragmentActivity,
                            SharedElement(
                                view.findViewById<View>(2114322843),
                                poiFragment.getString(2114650189) + item.id
                            ),
                            SharedElement(
                                view.findViewById<View>(2114322845),
                                poiFragment.getString(2114650190) + item.id
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Type 0 expects a BookingFragment, type 3 a HomeFragment, and any other type a
     * ShopMenuFragment.
     */
    fun handleLinkClick(item: JalteRelModel, view: View) {
        when (this.type) {
            0 -> {
                val bookingFragment = fragment as BookingFragment
                if (item is JalteRelRedirectable) {
                    val context = bookingFragment.context
                    // A fragment without a context, and a tile without a URI, both leave the click
                    // with no effect.
                    if (context != null) {
                        item.redirectionUri?.let { uri ->
                            NavigationUtils2.openUri(
                                uri,
                                context,
                                null
                            )
                        }
                    }
                }
            }
            3 -> {
                val homeFragment = fragment as HomeFragment
                val context = homeFragment.context
                // Without a context, the click is ignored entirely.
                if (context != null) {
                    homeFragment.getViewModel()
                    if (item is JalteRelRedirectable) {
                        item.redirectionUri?.let { uri ->
                            NavigationUtils2.openUri(
                                uri,
                                context,
                                null
                            )
                        }
                    }
                }
            }
            else -> {
                val shopMenuFragment = fragment as ShopMenuFragment
                // Menu POI tiles are checked first, so they change the universe even if they are
                // also redirectable.
                if (item is JalteRelMenuPoiSmallModel) {
                    val shopViewModel = shopMenuFragment.shopViewModel
                    // eventState is set to true before the universe changes, so it is already
                    // raised when the new universe is applied.
                    shopViewModel.eventState.setValue(true)
                    shopViewModel.setUniverse(item.poiUniverseItemModel, true)
                } else if (item is JalteRelRedirectable) {
                    val context = shopMenuFragment.context
                    if (context != null) {
                        item.redirectionUri?.let { uri ->
                            NavigationUtils2.openUri(
                                uri,
                                context,
                                null
                            )
                        }
                    }
                }
            }
        }
    }
}
