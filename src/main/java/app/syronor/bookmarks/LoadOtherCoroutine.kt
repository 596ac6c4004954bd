/*
 * Loads points of interest for LoadMode.ORLY through the owner.
 */
package app.syronor.bookmarks

import app.mapper.LoadMode

class LoadOtherCoroutine(
    val owner: PoiTerminalsViewModel
) {
    suspend fun run() {
        owner.loadPois(LoadMode.ORLY)
    }
}
