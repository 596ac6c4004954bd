package app.poi.ui

import androidx.transition.Transition

class SearchTransitionListener(val fragment: BaseSearchFragment) : Transition.TransitionListener {

    override fun a(transition: Transition) = Unit

    override fun b(transition: Transition) = Unit

    override fun c(transition: Transition) = Unit

    override fun d(transition: Transition) = Unit

    /**
     * Only e reacts. The clear button is shown when a universe is set or the query is non-empty.
     * It is hidden when there is no state yet.
     */
    override fun e(transition: Transition) {
        fragment.transitionEnded = true
        val state = fragment.searchState
        when {
            state?.universe != null -> fragment.setClearButtonVisible(true)
            !state?.query.isNullOrEmpty() -> fragment.setClearButtonVisible(true)
            else -> fragment.setClearButtonVisible(false)
        }
    }
}
