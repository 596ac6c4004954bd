/*
 * Dispatches on its index to update the bookmarks activity: index 0 passes a DisplayMode to the
 * activity's display mode container, index 1 submits the non-null entries of a list to the POI
 * bookmarks adapter, and any other index tints a button icon with one of two theme attributes,
 * chosen by a Boolean. The input is cast to the type its index expects, so a mismatched pairing
 * fails with ClassCastException.
 */
package app.bookmarks3

import android.content.res.ColorStateList
import android.util.TypedValue
import displaymode.DisplayMode
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity
import kotlin.jvm.internal.Lambda

class BookmarksUpdateLambda(val activity: BookmarksActivity, val index: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (index) {
            0 -> {
                val displayMode = input as DisplayMode
                // Safe call: nothing happens while the activity has no display mode container.
                activity.displayModeContainer?.setDisplayMode(displayMode)
            }
            1 -> {
                val items = input as List<*>
                activity.poiBookmarksAdapter.submitItems(items.filterNotNull(), true)
            }
            else -> {
                val isEmpty = input as Boolean
                if (isEmpty) {
                    // If the view with this id is missing, nothing is tinted.
                    activity.findViewById<MaterialButton?>(2131296792)?.let {
                        val typedValue = TypedValue()
                        activity.theme.resolveAttribute(2130903299, typedValue, true)
                        it.iconTint = ColorStateList.valueOf(typedValue.data)
                    }
                } else {
                    activity.findViewById<MaterialButton?>(2131296792)?.let {
                        val typedValue = TypedValue()
                        activity.theme.resolveAttribute(2130903308, typedValue, true)
                        it.iconTint = ColorStateList.valueOf(typedValue.data)
                    }
                }
            }
        }
    }
}
