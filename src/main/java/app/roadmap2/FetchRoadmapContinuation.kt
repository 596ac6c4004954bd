/*
 * Carries the suspended state of the roadmap list fetch, so getRoadmaps receives this object back
 * when the call resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.roadmap2

import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchRoadmapContinuation(
    val repository: RoadmapApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * These fields survive the suspension and throw if read before being set.
     */
    lateinit var roadmapRef: NetworkErrorClassifier
    lateinit var apiService: RoadmapApiService

    var result: Any? = null
    var state: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspending call
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // The lower bits stay as they were, so 1 turns into Int.MIN_VALUE + 1.
        this.state = this.state or Int.MIN_VALUE

        return repository.getRoadmaps(this)
    }
}
