package app.flow2

import android.content.Context
import app.auth.Result2
import app.mapper.DomainMapper
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted result becomes a home-tiles update, then goes to processWithRetryDefault with the
 * roadmap state as read at that moment.
 */
class ProfileLoader(
  private val viewModel: HomeDashboardViewModel,
  private val context: Context,
  private val user: User?,
) : FlowCollector<Result2> {

  override suspend fun emit(value: Result2) {
    loadProfile(value)
  }

  suspend fun loadProfile(value: Result2) {
    val message =
      DomainMapper.mapSuccessValue(
        value = value,
        transformer =
          HomeTilesUpdateLambda(
            responseValue = value,
            viewModel = viewModel,
            context = context,
            user = user,
          ),
      )
    DomainMapper.processWithRetryDefault(message, viewModel.roadmapState.value)
  }
}
