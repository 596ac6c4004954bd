/*
 * History entry holding a query string alongside the shared timestamp and count.
 */
package fr.pritadex.myairport.core.domain.model.flight

data class HistorySearchQuery(
    var query: String,
    override var timeStamp: Long,
    override var count: Int) : HistorySearchItem
