/*
 * Builds a flow from the fetch policy through the owner's executor at AUTHORIZED level, passing
 * owner::applyAndProcess as the request.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.FetchPolicy

class RunAuthorizedRequest(private val owner: RoadmapRepository, private val action: FetchPolicy) {
    suspend operator fun invoke() = owner.dataRequestExecutor.toFlow(action, AccessLevel.AUTHORIZED,
            owner::applyAndProcess)
}
