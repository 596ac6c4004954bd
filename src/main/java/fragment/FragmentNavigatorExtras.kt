/*
 * Holds shared-element view-to-name pairs for a transition, copied at construction so later edits
 * to the caller's map don't leak in.
 */
package fragment

import android.view.View
import app.navigation3.NavigatorExtras

public class FragmentNavigatorExtras internal constructor(
    sharedElements: Map<View, String>,
) : NavigatorExtras {
    internal val sharedElementMap: MutableMap<View, String> = mutableMapOf()

    init {
        sharedElementMap.putAll(sharedElements)
    }
}
