/*
 * Carries the suspended state of the roadmap count request, so getRoadmapsCount receives this
 * object back when resuming.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.roadmap2

import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RefreshRoadmapContinuation(
    val repository: RoadmapApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * Kept across the suspension; reading before assignment throws.
     */
    lateinit var roadmapRef: NetworkErrorClassifier
    lateinit var apiService: RoadmapApiService

    var result: Any? = null
    var state: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspending call
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // Only the sign bit is added, so a state of 3 becomes Int.MIN_VALUE + 3.
        this.state = this.state or Int.MIN_VALUE

        return repository.getRoadmapsCount(this)
    }
}
