package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.RoadmapCacheProvider
import app.domain.RoadmapCacheFlushPort
import app.state.ObservableState

public class RoadmapRepository(
    val roadmapDataSource: RoadmapCacheProvider,
    val dataRequestExecutor: AuthFlowCoordinator
) : RoadmapCacheFlushPort {

    /**
     * Null until a caller assigns an ObservableState.
     */
    var job: ObservableState? = null

}
