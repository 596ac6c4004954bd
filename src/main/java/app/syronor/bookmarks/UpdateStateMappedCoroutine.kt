/*
 * Follows the same flow as UpdateStateCoroutine, but sorts each list before storing it. The
 * terminals event fires only once the other list is already non-null.
 */
package app.syronor.bookmarks

import app.auth.Result2
import app.auth.Success
import app.mapper.LoadMode
import events.ClearErrorEvent
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

class UpdateStateMappedCoroutine(
    val type: LoadMode,
    val owner: PoiTerminalsViewModel,
    val event: Result2<*>
) {
    suspend fun run() {
        if (type.ordinal == 0) {
            // The data is cast unchecked to Iterable<ShoppingTerminal>. sortedWith returns a new,
            // stable-sorted list ordered by the comparator that b_2(6) builds.
            owner.getLocationLive().value =
                ((event as Success).data as Iterable<ShoppingTerminal>).sortedWith(com.android.volley.toolbox.b_2(6))
            // The event is posted only when the permission list is already loaded, so the second
            // arrival triggers it.
            if (owner.getPermissionLive().value != null) {
                owner.getTerminalsLive().value = ClearErrorEvent<Unit?>( null)
            }
        } else if (type.ordinal == 1) {
            owner.getPermissionLive().value =
                ((event as Success).data as Iterable<ShoppingTerminal>).sortedWith(com.android.volley.toolbox.b_2(7))
            if (owner.getLocationLive().value != null) {
                owner.getTerminalsLive().value = ClearErrorEvent<Unit?>( null)
            }
        }
    }
}
