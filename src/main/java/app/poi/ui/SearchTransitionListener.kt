package app.poi.ui

import androidx.transition.Transition

class SearchTransitionListener(val fragment: BaseSearchFragment) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) = Unit

    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit

    /**
     * Only the end reacts. The clear button is shown when a universe is set or the query is non-empty.
     * It is hidden when there is no state yet.
     */
    override fun onTransitionEnd(transition: Transition) {
        fragment.transitionEnded = true
        val state = fragment.searchState
        when {
            state?.universe != null -> fragment.setClearButtonVisible(true)
            !state?.query.isNullOrEmpty() -> fragment.setClearButtonVisible(true)
            else -> fragment.setClearButtonVisible(false)
        }
    }
}
