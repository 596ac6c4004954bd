/*
 * Reads the roadmaps from the repository's data source, from whichever source mode names.
 */
package app.repository

import app.auth.DataSource

internal class ModeLookupLambda(
    private val repository: RoadmapRepository,
) {
    suspend operator fun invoke(mode: DataSource) = repository.roadmapDataSource.getRoadmaps(mode)
}
