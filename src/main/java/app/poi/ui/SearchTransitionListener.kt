package app.poi.ui

import P0.U_2
import P0.V_2

class SearchTransitionListener(val fragment: BaseSearchFragment) : U_2 {

    override fun a(transition: V_2) = Unit

    override fun b(transition: V_2) = Unit

    override fun c(transition: V_2) = Unit

    override fun d(transition: V_2) = Unit

    /**
     * Only e reacts. The clear button is shown when a universe is set or the query is non-empty.
     * It is hidden when there is no state yet.
     */
    override fun e(transition: V_2) {
        fragment.transitionEnded = true
        val state = fragment.searchState
        when {
            state?.universe != null -> fragment.setClearButtonVisible(true)
            !state?.query.isNullOrEmpty() -> fragment.setClearButtonVisible(true)
            else -> fragment.setClearButtonVisible(false)
        }
    }
}
