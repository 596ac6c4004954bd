/*
 * Turns taps on list rows into the action that fits the screen that owns the list. Each listener
 * is bound to one owner object and one integer type, and onItemClick switches on that type. Most
 * types act directly: they update a view model, dismiss a dialog, post a fragment result or start
 * an activity. Types 4 and 6 go through handlePoiClick, and 0, 3 and every unlisted type go
 * through handleLinkClick, which switches on the same type again. Shared-element transitions pair
 * row views with transition names built from a string resource plus the item's key, so each row
 * gets its own names.
 */
package app.booking.ui

import app.sybetor.SybeTorDialog
import android.content.Intent
import android.os.Bundle
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.navigation.ActivityNavigatorExtras
import app.poi.ui.PoiFragment
import app.poi.ui.BaseSearchFragment
import app.poi.items.EmptyItem
import poi.PoiUniverseItemModel
import app.syronor.bookmarks.model.PoiItem
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import app.callback.ItemCallback
import app.solvera.ui.SanitaryCategoryDialogFragment
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import app.language2.ApplyLanguageLauncher
import app.languagelist.LanguageItem
import app.startup2.ErrorHandler
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity
import kotlinx.coroutines.launch
import app.cms.JalteRelMenuPoiSmallModel
import app.cms.tile.JalteRelModel
import app.cms.tile.JalteRelRedirectable
import app.navigation.NavigationUtils2
import app.shop.fragments.ShopMenuFragment
import calendar.RoadmapItem
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity
import androidx.core.util.Pair as SharedElement
import app.navigation.navigateSafelyWithExtras
import app.poi.ui.PoiDetailsArgs
import androidx.navigation.fragment.findNavController
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment

// `type` selects which owning screen (`fragment`) handles the clicked item.
class ItemClickListener(val fragment: Any, val type: Int) : ItemCallback<Any>() {
    /**
     * Every branch casts fragment and item without a check, so a mismatch between type and the
     * owner or item class throws ClassCastException. Types 6, 7, 9, 12 and 13 (places, bookmarks, support, sanitary, services) get
     * their branches back when their screens compile.
     */
    override fun onItemClick(view: View, item: Any) {
        // The when has no type check of its own: the type picks the branch, and the casts inside
        // the branch assume the matching owner and item classes.
        when (type) {
            // Types 4 and 6 share one handler, which tells them apart by type to choose between
            // PoiFragment and RoadmapPoiResultsFragment.
            4, 6 -> this.handlePoiClick(item as PoiItem, view)
            5 -> {
                val searchFragment = fragment as BaseSearchFragment
                // Detaching the watcher first keeps any text change caused by the query or
                // universe update below from reaching it; this listener never reattaches it.
                searchFragment.searchText.removeTextChangedListener(searchFragment.textWatcher)
                val viewModel = searchFragment.viewModel
                // An EmptyItem becomes the query text, and a universe item selects that universe
                // with false as the second argument. Any other item changes nothing in the view
                // model and only leads to the reset.
                if (item is EmptyItem) {
                    viewModel.setQuery(item.label)
                } else if (item is PoiUniverseItemModel) {
                    viewModel.setUniverse(item, false)
                }
                // The reset runs for every item in this branch, including items that matched
                // neither check.
                searchFragment.onSearchReset()
            }
            7 -> {
                item as PoiBookmarkModel
                val activity = fragment as BookmarksActivity
                val intent = Intent(activity, PoiDetailsActivity::class.java)
                // Only the id goes to the details screen under the "poiId" key, and no transition
                // options are passed.
                intent.putExtra("poiId", item.id)
                activity.startActivity(intent)
            }
            12 -> {
                item as SolveRaCategoryModel
                val dialogFragment = fragment as SanitaryCategoryDialogFragment
                // The category is stored before the dismiss call, so the view model already holds
                // it when the dialog closes.
                dialogFragment.viewModel.selectedCategory.value.setValue(item)
                dialogFragment.dismiss()
            }
            10 -> {
                item as RoadmapItem
                val activity = fragment as android.app.Activity
                // A RoadmapItem that is not a TileModel, or a tile whose redirectionUri is null,
                // makes no response to the click.
                if (item is TileModel) {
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
                // Each transition name is a string resource followed by compositeKey, so two rows
                // showing different roadmaps never share a name. findViewById returns null for ids
                // the row does not contain, and the filter drops those pairs. For example, a row
                // with 9 of the 12 views passes 9 pairs.
                val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    // Views the row lacks are left out: only the pairs with a view take part.
                    *arrayOf(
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
                    ).filter { it.first != null }.toTypedArray()
                )
                val id = RoadmapDetailsActivity::class.java
                // The whole RoadmapModel goes in the "flight" extra, and the options bundle
                // carries the shared-element pairs to the new activity.
                activity.startActivity(
                    Intent(activity, id).putExtra("flight", item),
                    activityOptions.toBundle()
                )
            }
            8 -> {
                val languageActivity = fragment as LanguageActivity
                item as LanguageItem
                val viewModel = languageActivity.viewModel
                // The coroutine runs in the view model's scope, with an ErrorHandler built from
                // getLanguages() passed as its context. The launched work therefore belongs to the
                // view model, not to the activity.
                viewModel.viewModelScope.launch(
                    ErrorHandler(
                        viewModel.getLanguages()
                    )
                ) {
                    // The launcher gets the view model, the activity and the chosen item together.
                    ApplyLanguageLauncher(
                        viewModel,
                        languageActivity,
                        item
                    ).launch()
                }
            }
            1 -> {
                item as BookingTerminalModel
                val terminalFragment = fragment as TerminalListFragment
                val bundle = Bundle()
                bundle.putParcelable("booking_terminal", item)
                // The terminal goes back through the parent's fragment manager. Only a listener on
                // that same manager registered under "key_booking_terminal" receives it, and it
                // reads the item from the "booking_terminal" key.
                terminalFragment.parentFragmentManager.setFragmentResult("key_booking_terminal", bundle)
            }
            2 -> {
                item as CountryPhoneModel
                val pickerDialog = fragment as SybeTorDialog
                // The country is stored on the view model before dismissing, so it is still there
                // after the dialog is gone.
                pickerDialog.sybeTorViewModel.selectedCountry = item
                pickerDialog.dismiss()
            }
            // Because the else branch makes the same call, every type not listed above goes to
            // handleLinkClick. There, any type other than 0 and 3 is treated as the shop menu, so
            // type 9, for example, casts the owner to ShopMenuFragment.
            0, 3 -> handleLinkClick(item as JalteRelModel, view)
            else -> this.handleLinkClick(item as JalteRelModel, view)
        }
    }

    /**
     * Type 4 expects a PoiFragment, and any other type expects a RoadmapPoiResultsFragment. Only
     * SyroNorModel items react to a click.
     */
    fun handlePoiClick(item: PoiItem, view: View) {
        // Type 6 reaches this branch, as does any other type that is routed here.
        if (this.type != 4) {
            val poiResultsFragment = fragment as RoadmapPoiResultsFragment
            // Items that are not SyroNorModel are ignored.
            if (item is SyroNorModel) {
                // The second pair looks up a different view id than the one in the PoiFragment
                // branch below, while the first id and both name resources are the same. Falling
                // back to the row view keeps each pair non-null when the row lacks that view.
                val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    poiResultsFragment.requireActivity(),
                    SharedElement(
                        view.findViewById<View>(2114322843) ?: view,
                        poiResultsFragment.getString(2114650189) + item.id
                    ),
                    SharedElement(
                        view.findViewById<View>(2114322846) ?: view,
                        poiResultsFragment.getString(2114650190) + item.id
                    )
                )
                // The destination gets the whole item through PoiDetailsArgs, and the activity
                // options travel as navigator extras so that the transition survives navigation.
                poiResultsFragment.findNavController().navigateSafelyWithExtras(
                    PoiDetailsArgs(item),
                    ActivityNavigatorExtras(activityOptions)
                )
            }
        } else {
            val poiFragment = fragment as PoiFragment
            if (item is SyroNorModel) {
                // The activity is taken first because makeSceneTransitionAnimation needs an
                // Activity, not a fragment.
                val fragmentActivity = poiFragment.requireActivity()
                // The places row has no separate logo and title views under these ids: the row
                // itself carries both transition names then.
                poiFragment.showPoiDetails(
                    item,
                    ActivityNavigatorExtras(
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            fragmentActivity,
                            Pair(
                                view.findViewById<View>(2114322843) ?: view,
                                poiFragment.getString(2114650189) + item.id
                            ),
                            Pair(
                                view.findViewById<View>(2114322845) ?: view,
                                poiFragment.getString(2114650190) + item.id
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Opens an item's redirection link, or for the shop menu may pick a universe instead. Type 0
     * expects a BookingFragment, type 3 any Fragment, and every other type a ShopMenuFragment. A
     * missing context or a null redirectionUri makes the click do nothing.
     */
    fun handleLinkClick(item: JalteRelModel, view: View) {
        when (this.type) {
            0 -> {
                val bookingFragment = fragment as BookingFragment
                if (item is JalteRelRedirectable) {
                    val context = bookingFragment.context
                    // context is null while the fragment is not attached, and in that case no link
                    // is opened.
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
                val homeFragment = fragment as androidx.fragment.app.Fragment
                val context = homeFragment.context
                // The checks run in the opposite order from type 0, but the result is the same: a
                // link opens only when there is a context, a redirectable item and a non-null URI.
                if (context != null) {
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
                // The menu-POI check comes first, so an item that also matches
                // JalteRelRedirectable selects a universe and never opens a link.
                if (item is JalteRelMenuPoiSmallModel) {
                    val shopViewModel = shopMenuFragment.shopViewModel
                    // A true event is posted before the universe changes, and setUniverse gets
                    // true here where the search screen passes false.
                    shopViewModel.eventState.setValue(core.livedata.Event(true))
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
