/*
 * Common contract letting query and destination history entries share timestamp and count.
 */
package fr.pritadex.myairport.core.domain.model.flight

interface HistorySearchItem {
    var timeStamp: Long
    var count: Int
}
