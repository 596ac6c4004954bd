/*
 * History entry holding a Destination alongside the shared timestamp and count.
 */
package fr.pritadex.myairport.core.domain.model.flight

data class HistorySearchDestination(
    var destination: Destination,
    override var timeStamp: Long,
    override var count: Int) : HistorySearchItem
