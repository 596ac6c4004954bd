package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A pull-to-refresh listener whose refresh is [onAction]. */
interface FlightActionCallback : SwipeRefreshLayout.OnRefreshListener {
    fun onAction()

    override fun onRefresh() = onAction()
}
