/*
 * Draws a strip split into itemsNumber equal slots and keeps a selector view under the active one.
 * onLayout sizes the selector to one slot and places it at the active slot, while setting
 * activeItemIndex later slides it there.
 */
package fr.pritadex.myairport.app_main.common.ui

import fr.pritadex.myairport.app_main.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ItemActiveIndicator(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    lateinit var selector: View
    var itemsNumber: Int = 5
    var activeItemIndex: Int = 0
        set(value) {
            // Valid indexes run from 0 to itemsNumber - 1; with 5 items, 5 throws.
            if (value < 0 || value >= itemsNumber) {
                throw IllegalArgumentException("Provided index is out of range")
            }
            field = value
            // Before the first layout the selector has no width, so no animation runs; onLayout
            // places it instead.
            if (selector.isLaidOut) {
                selector.animate()
                    .translationX(value * selector.width.toFloat())
                    .setDuration(
                        context.resources.getInteger(
                            android.R.integer.config_shortAnimTime
                        ).toLong()
                    )
            }
        }

    init {
        inflate(context, R.layout.view_item_active_indicator, this)
        if (!isInEditMode) {
            selector = findViewById(R.id.selectorVector)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Integer division: width 503 with 5 items gives 100 px, and index 2 sits at x 200.
        val newSelectorWidth = width / itemsNumber
        if (selector.layoutParams.width != newSelectorWidth) {
            selector.layoutParams.width = newSelectorWidth
            selector.x = activeItemIndex * newSelectorWidth.toFloat()
            // The new width param is applied by a layout pass posted after this one.
            handler.post { requestLayout() }
        }
    }
}
