/*
 * Loads points of interest for LoadMode.CDG through the owner.
 */
package app.syronor.bookmarks

import app.mapper.LoadMode

class LoadCoroutine(
    val owner: PoiTerminalsViewModel
) {
    suspend fun run() {
        owner.loadPois(LoadMode.CDG)
    }
}
