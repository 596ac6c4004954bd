package app.domain

import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import kotlinx.coroutines.flow.Flow

/** The app's information from the backend and Remote Config: the update requirement and the news. */
interface InfoRepository {
    suspend fun getAppUpdateRequirement(): Result2<AppUpdateRequirement>
    fun getNewsInfos(fetchPolicy: FetchPolicy): Flow<Result2<List<NewsInfo>>>
}
