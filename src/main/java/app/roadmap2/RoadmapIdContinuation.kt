/*
 * Holds the suspended state of a single roadmap lookup by id, so getRoadmap gets this object back
 * when the call resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.roadmap2

import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RoadmapIdContinuation(
    val repository: RoadmapApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    lateinit var roadmapRef: NetworkErrorClassifier
    /**
     * Survives the suspension along with its neighbours; reading it unset throws.
     */
    lateinit var roadmapId: String
    lateinit var apiService: RoadmapApiService

    var result: Any? = null
    var state: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspending call
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // Lower bits are kept, so a state of 1 becomes Int.MIN_VALUE + 1.
        this.state = this.state or Int.MIN_VALUE

        return repository.getRoadmap(null, this)
    }
}
