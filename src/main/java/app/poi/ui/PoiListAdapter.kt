package app.poi.ui

import kotlinx.coroutines.launch
import app.callback.ItemCallback
import app.poi.viewmodel.PoiRefreshAction
import app.syronor.bookmarks.RoadmapRefreshAction
import app.poi.items.PoiResultItem
import app.syronor.bookmarks.model.LoadingItem
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemDiffCallback
import app.list.LoadingHolder
import app.poi.indoor.SyroNorHolder
import app.recycler.BindableHolder
import app.recycler.ItemListAdapter
import app.startup2.ErrorHandler
import app.util.ViewModelScopes
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiResultsFragment

/**
 * Lists indoor POI results plus a trailing loading row; binding that row requests the next page.
 */
class PoiListAdapter(
    val viewModel: ItemCallback,
    loadMoreListener: PoiLoadMoreListener
) : ItemListAdapter() {

    val loadMoreListener: LoadMoreListener = loadMoreListener

    override fun bindItem(
        holder: BindableHolder,
        position: Int
    ) {
        super.bindItem(holder, position)
        // reaching the loading row asks the owning screen for the next page
        if (items[position] is LoadingItem) {
            // The cast requires a PoiLoadMoreListener; mode 0 expects a PoiFragment owner, and any
            // other mode expects a RoadmapPoiResultsFragment.
            val listener = loadMoreListener as PoiLoadMoreListener
            val owner = listener.fragment
            when (listener.mode) {
                0 -> {
                    val poiViewModel = (owner as PoiFragment).viewModel
                    // Every bind of the loading row launches a refresh, so rebinding it, for
                    // example after scrolling back, requests again.
                    ViewModelScopes.scopeOf(poiViewModel).launch(ErrorHandler(poiViewModel.errorLiveData()), block = PoiRefreshAction(poiViewModel, null))
                }

                else -> {
                    val roadmapViewModel = (owner as RoadmapPoiResultsFragment).viewModel
                    ViewModelScopes.scopeOf(roadmapViewModel).launch(ErrorHandler(roadmapViewModel.errorLiveData()), block = RoadmapRefreshAction(roadmapViewModel, null))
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
        bindItem(
            (holder as BindableHolder),
            position
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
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
        oldItems: ArrayList<*>,
        newItems: List<*>
    ): DiffUtil.Callback {
        return ItemDiffCallback(
            oldItems,
            newItems,
            4
        )
    }
}
