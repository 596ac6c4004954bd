/*
 * Waits until both terminal loads finish, then looks up a terminal by id. If one is found, it runs
 * GlobalConfigRequestBlock with it on the main dispatcher.
 */
package app.syronor.bookmarks

import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class FindTerminalCoroutine(
    val owner: PoiTerminalsViewModel,
    val terminalId: Int?
) {
    suspend fun run() {
        // Waits until both terminal lists have been loaded.
        coroutineScope {
            LaunchLoadsCoroutine(owner).run(this)
        }
        var foundTerminal: ShoppingTerminal? = null
        // A null id skips the lookup, so nothing is run.
        if (terminalId != null) {
            val byCdg = owner.getLocationLive().value as List<ShoppingTerminal>?
            foundTerminal = byCdg?.find { it.id == terminalId }
            // The location list is searched first and the permission list only on a miss, so an id
            // present in both resolves to the location entry.
            if (foundTerminal == null) {
                val byOrly =
                    owner.getPermissionLive().value as List<ShoppingTerminal>?
                foundTerminal = byOrly?.find { it.id == terminalId }
            }
        }
        // Copying the var into a val lets the compiler smart-cast it to non-null for the lambda
        // below.
        val terminal = foundTerminal
        if (terminal != null) {
            withContext(Dispatchers.Main) {
                GlobalConfigRequestBlock(owner, terminal).run()
            }
        }
    }
}
