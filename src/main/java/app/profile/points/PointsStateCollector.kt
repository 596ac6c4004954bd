/*
 * Receives each points result of a flow and turns it into screen state for PointsViewModel2. With
 * kind 0, an error or empty result goes to EmitStateLambda, while a success is mapped into earning
 * and history display items and handed to PublishPointsLambda. The lists are built on the
 * collecting thread, and only the LiveData writes switch to Dispatchers.Main. Any other kind hands
 * the result to mapSuccessValue with a PointsSuccessLambda instead.
 */
package app.profile.points

import displaymode.ClearErrorEvent
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.auth.Result2
import app.profile.model.PointsSummaryItem
import app.profile.model.ProfileEarningPointModel
import app.profile.model.ProfileHistoryPointModel
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PointsStateCollector(
    private val viewModel: PointsViewModel2,
    private val kind: Int
) : FlowCollector<Result2<UserPoints>> {
    override suspend fun emit(value: Result2<UserPoints>) {
        // kind is fixed per collector at construction; only 0 has its own branch, and every other
        // value takes the else branch.
        when (kind) {
            0 -> {
                val state = value
                when (state) {
                    is ErrorSignal, is EmptyResult -> {
                        // An error is only shown while no points have been published yet.
                        if (viewModel.userLiveData.value != ClearErrorEvent(null)) {
                            // The check compares with ClearErrorEvent(null), the value
                            // PublishPointsLambda stores in userLiveData after a success.
                            withContext(Dispatchers.Main) {
                                EmitStateLambda(viewModel, state).invoke(this)
                            }
                        }
                    }
                    is Success -> {
                        val points = state.data
                        // A non-negative nbPoints gets a leading plus, so 120 becomes "+120",
                        // while -50 keeps its own sign as "-50". A null or empty list is replaced
                        // by a single PointsSummaryItem with the no-earnings message.
                        val earningItems = if (!points.earningPoints.isNullOrEmpty()) {
                            points.earningPoints?.map { point ->
                                ProfileEarningPointModel(
                                    if (point.nbPoints?.let { it >= 0 } == true) "+${point.nbPoints}" else point.nbPoints.toString(),
                                    point.dateInMilliseconds, point.airport, point.origin)
                            }
                        } else listOf(PointsSummaryItem(R.string.points_no_earning_points_last_month))
                        // Same sign rule for history, which also carries the terminal; no history
                        // gives one no-history-last-year item.
                        val historyItems = if (!points.historyPoints.isNullOrEmpty()) {
                            points.historyPoints?.map { point ->
                                ProfileHistoryPointModel(
                                    if (point.nbPoints?.let { it >= 0 } == true) "+${point.nbPoints}" else point.nbPoints.toString(),
                                    point.dateInMilliseconds, point.airport, point.terminal, point.origin)
                            }
                        } else listOf(PointsSummaryItem(R.string.points_no_history_points_last_year))
                        withContext(Dispatchers.Main) {
                            PublishPointsLambda(viewModel, state, earningItems, historyItems).invoke(this)
                        }
                    }
                }
            }
            else -> {
                // Takes none of kind 0's error check or list building.
                value.mapSuccessValue(PointsSuccessLambda(viewModel))
            }
        }
    }
}
