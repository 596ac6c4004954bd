package app.sorting

import fr.pritadex.myairport.core.domain.model.flight.HistorySearchItem

/**
 * The order of a selectable list; [kind] tells which list it sorts. Kind 6, the flight search
 * history (CollectLambda): the most recent entry first.
 */
class SelectableComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
        compareValues((second as HistorySearchItem).timeStamp, (first as HistorySearchItem).timeStamp)
}
