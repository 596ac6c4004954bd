/*
 * Applies LiveData updates to a RoadmapPoiResultsFragment, with `mode` naming the stream. Mode 0
 * sets the title resource and mode 1 reacts to a new filter state. Mode 2 sets the display mode,
 * and any other mode submits a new result list. On a filter change, mode 1 recolors the filter
 * button and restarts loading from page 1.
 */
package app.poi.ui

import app.syronor.bookmarks.RoadmapRefreshAction
import app.syronor.bookmarks.RoadmapPoiViewModel
import android.content.res.ColorStateList
import android.util.TypedValue
import app.mapper.DomainMapper
import app.startup2.ErrorHandler
import androidx.lifecycle.viewModelScope
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import displaymode.DisplayMode
import app.syronor.bookmarks.model.PoiFilterState2 as PoiFilterState
import fr.pritadex.myairport.app_main.R

class RoadmapObserver(
    val fragment: RoadmapPoiResultsFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> fragment.setTitleRes(value as Int?)
            1 -> {
                // A null filter state throws NullPointerException here.
                val filterState = (value as PoiFilterState?)!!
                val context = fragment.getContext()
                // The button tint is skipped when there is no context or no button, but the
                // refresh below still runs.
                if (context != null) {
                    val button = fragment.getButton()
                    if (button != null) {
                        val typedValue = TypedValue()
                        // an active filter highlights the filter button
                        if (filterState.isLoyalty == true || filterState.isPublic != null) {
                            context.getTheme().resolveAttribute(R.attr.colorSecondary, typedValue, true)
                        } else {
                            context.getTheme().resolveAttribute(R.attr.colorOnPrimary, typedValue, true)
                        }
                        // typedValue.data holds the resolved color. For example, isLoyalty = false
                        // with isPublic = null picks colorOnPrimary.
                        button.setIconTint(ColorStateList.valueOf(typedValue.data))
                    }
                }
                val roadmapPoiViewModel: RoadmapPoiViewModel = fragment.viewModel
                // Paging is reset to the first page, so results for the new filter replace the old
                // ones instead of continuing from a later page.
                roadmapPoiViewModel.pageIndex = 1
                // Errors from the refresh are sent to the view model's error LiveData.
                DomainMapper.launch(
                    roadmapPoiViewModel.viewModelScope,
                    ErrorHandler(roadmapPoiViewModel.errorLiveData()),
                    { RoadmapRefreshAction(roadmapPoiViewModel)(this) },
                    2
                )
            }

            2 -> {
                val displayMode = (value as DisplayMode?)!!
                fragment.displayModeContainer.setDisplayMode(displayMode)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = (value as List<Any>?)!!
                // The whole list is passed to submitItems, with the flag false.
                fragment.resultsAdapter.submitItems(list, false)
            }
        }
    }
}
