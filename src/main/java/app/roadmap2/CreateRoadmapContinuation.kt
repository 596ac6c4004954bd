/*
 * Keeps the suspended state of a roadmap creation call so the repository can resume it later; the
 * suppression lets the class extend the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.roadmap2

import app.network.NetworkErrorClassifier
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapCreationRequestJson
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CreateRoadmapContinuation(
    val repository: RoadmapApiClient,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    /**
     * Values kept across the suspension; reading one before it is set throws.
     */
    lateinit var roadmapRef: NetworkErrorClassifier
    lateinit var creationRequest: RoadmapCreationRequestJson
    lateinit var apiService: RoadmapApiService

    var result: Any? = null
    var state: Int = 0

    // Stores the resumed value, flags the resumption and re-enters the suspending call
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result

        // OR-ing in the sign bit keeps the lower bits, so a state of 1 becomes Int.MIN_VALUE + 1.
        this.state = this.state or Int.MIN_VALUE

        return repository.createRoadmap(null, this)
    }
}
