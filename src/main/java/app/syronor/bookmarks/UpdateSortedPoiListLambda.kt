/*
 * Stores the POI list, sorted with a comparator from b_2, into the given airport's terminal
 * LiveData, then posts ClearError(null) to loadingState.
 */
package app.syronor.bookmarks

import com.android.volley.toolbox.b_2
import common.Airport
import event.ClearError

fun updateSortedPoiList(source: Airport, poiList: List<PoiInfo>, viewModel: TerminalsViewModel) {
    when (source) {
        Airport.CDG -> viewModel.cdgTerminals.value = poiList.sortedWith(b_2(4))
        Airport.ORLY -> viewModel.orlyTerminals.value = poiList.sortedWith(b_2(5))
    }
    viewModel.loadingState.value = ClearError(null)
}
