/*
 * Adapts a paged list of search results for two screens: a POI search and roadmap results. It
 * shows SyroNorModel rows plus a trailing LoadingItem row. PoiLoadMoreListener's `mode` and
 * `fragment` pick which screen's view model fetches the next page. View types 100 and 101 link
 * getItemViewType to onCreateViewHolder.
 */
package app.poi.ui

import kotlinx.coroutines.launch
import app.callback.ItemCallback
import app.syronor.bookmarks.LaunchSearchLambda
import app.syronor.bookmarks.RoadmapRefreshAction
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment
import androidx.lifecycle.viewModelScope
import app.syronor.bookmarks.model.PoiItem as PoiResultItem
import app.syronor.bookmarks.model.LoadingItem
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.main.list.MultiTypeDiffCallback
import app.list.LoadingHolder
import app.common.ProfileItemViewHolder as SyroNorHolder
import app.recycler.BindableHolder
import app.recycler.ItemListAdapter
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel

class PoiListAdapter(
    val viewModel: ItemCallback<Any>,
    loadMoreListener: PoiLoadMoreListener
) : ItemListAdapter() {

    val loadMoreListener: PoiLoadMoreListener = loadMoreListener

    override fun bindItem(
        holder: BindableHolder<Any>,
        position: Int
    ) {
        // The row is bound first. The load-more request is only started afterwards.
        super.bindItem(holder, position)
        // reaching the loading row asks the owning screen for the next page
        if (items[position] is LoadingItem) {
            val listener = loadMoreListener as PoiLoadMoreListener
            val owner = listener.fragment
            // Mode 0 treats the owner as a PoiFragment and runs a search, with errors going to its
            // connectedState. Any other mode treats it as a RoadmapPoiResultsFragment and
            // refreshes, with errors going to roadmapEvents. A mismatched owner throws
            // ClassCastException.
            when (listener.mode) {
                0 -> {
                    val poiViewModel = (owner as PoiFragment).viewModel
                    // A new request starts each time the loading row is bound, so a rebind of that
                    // row launches another one.
                    poiViewModel.viewModelScope.launch(ErrorHandler(poiViewModel.connectedState)) { LaunchSearchLambda(poiViewModel)(this) }
                }

                else -> {
                    val roadmapViewModel = (owner as RoadmapPoiResultsFragment).viewModel
                    roadmapViewModel.viewModelScope.launch(ErrorHandler(roadmapViewModel.roadmapEvents)) { RoadmapRefreshAction(roadmapViewModel)(this) }
                }
            }
        }
    }

    /**
     * 100 and 101 must match onCreateViewHolder; any item other than SyroNorModel or LoadingItem
     * throws here, so only those two may be submitted.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position] as PoiResultItem) {
            is SyroNorModel -> 100
            is LoadingItem -> 101
            else -> {
                throw Exception("Unknown item")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every holder from onCreateViewHolder is a BindableHolder, which this cast relies on.
        bindItem(
            (holder as BindableHolder<Any>),
            position
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Result rows receive the adapter's ItemCallback, so their clicks reach the same
            // callback the adapter was built with.
            100 -> SyroNorHolder(
                parent,
                viewModel
            )

            101 -> LoadingHolder(
                parent,
                3
            )

            else -> {
                throw Exception("Unknown viewType")
            }
        }
    }

    override fun createDiffCallback(
        oldItems: ArrayList<Any>,
        newItems: List<Any>
    ): DiffUtil.Callback {
        // Items are diffed with MultiTypeDiffCallback, using the constant 4.
        return MultiTypeDiffCallback(
            oldItems,
            newItems,
            4
        )
    }
}
