/*
 * Stores a loaded terminal list in the live value that the load mode selects. When the other list
 * is already present, it also posts a ClearErrorEvent to the terminals live value.
 */
package app.syronor.bookmarks

import app.auth.Result2
import app.auth.Success
import app.mapper.LoadMode
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

class UpdateStateCoroutine(
    val type: LoadMode,
    val owner: PoiTerminalsViewModel,
    val event: Result2<List<ShoppingTerminal>>
) {
    suspend fun run() {
        // event must be a Success, because any other Result2 fails the cast. Ordinals other than 0
        // and 1 change nothing.
        if (type.ordinal == 0) {
            owner.getLocationLive().value = (event as Success).data
            // Whichever load lands second posts the event. If ordinal 1 arrives first, the
            // location value is still null, so only the later ordinal 0 update fires.
            if (owner.getPermissionLive().value != null) {
                owner.getTerminalsLive().value =
                    ClearErrorEvent(null)
            }
        } else if (type.ordinal == 1) {
            owner.getPermissionLive().value = (event as Success).data
            if (owner.getLocationLive().value != null) {
                owner.getTerminalsLive().value =
                    ClearErrorEvent(null)
            }
        }
    }
}
