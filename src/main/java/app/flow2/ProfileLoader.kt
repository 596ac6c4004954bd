/*
 * Collects home-tile results. A success is applied to the view model through HomeTilesUpdateLambda
 * with the stored context and user, then every result goes to processWithRetryDefault with the
 * roadmap state.
 */
package app.flow2

import android.content.Context
import app.auth.Result2
import app.auth.Success
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import fr.pritadex.myairport.core.domain.model.home.HomeTilesGroup
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.flow.FlowCollector

class ProfileLoader(
  private val viewModel: HomeDashboardViewModel,
  private val context: Context,
  private val user: User?,
) : FlowCollector<Result2<HomeTilesGroup>> {

  override suspend fun emit(value: Result2<HomeTilesGroup>) {
    loadProfile(value)
  }

  suspend fun loadProfile(value: Result2<HomeTilesGroup>) {
    if (value is Success) {
      HomeTilesUpdateLambda(
        networkState = value,
        owner = viewModel,
        context = context,
        user = user,
      )(value.data)
    }
    // Runs for non-success results too, and after the success handling.
    value.processWithRetryDefault(viewModel.roadmapState.value)
  }
}
