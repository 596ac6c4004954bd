/*
 * Saves the suspended state of a roadmap deletion call so that deleteRoadmap can pick it up on
 * resumption; the suppression allows subclassing the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.roadmap2

import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapDeletionRequestJson
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteRoadmapContinuation(
    val repository: RoadmapApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * Fields kept alive while suspended; each throws if read before assignment.
     */
    lateinit var roadmapRef: NetworkErrorClassifier
    lateinit var deletionRequest: RoadmapDeletionRequestJson
    lateinit var apiService: RoadmapApiService

    var result: Any? = null
    var state: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspending call
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // Only the top bit changes, so a state of 2 becomes Int.MIN_VALUE + 2.
        this.state = this.state or Int.MIN_VALUE

        return repository.deleteRoadmap(null, this)
    }
}
