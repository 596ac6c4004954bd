/*
 * Holds suspended state for RoadmapViewModel.fetchAirline: on resume it stores the result, sets
 * the sign bit of label and calls fetchAirline again with a null argument and itself as
 * continuation.
 */
package app.roadmap.viewmodel

import app.auth.Result2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation : ContinuationImpl {
    val owner: RoadmapViewModel;
    var label: Int = 0;
    var result: Any? = null;
    var savedValue: Any? = null;

    constructor(owner: RoadmapViewModel, completion: Continuation<Any?>?) : super(completion) {
        this.owner = owner;
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrNull();
        this.label = this.label or Integer.MIN_VALUE;
        return this.owner.fetchAirline(null as Result2?, this);
    }
}
