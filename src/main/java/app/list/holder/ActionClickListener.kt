/*
 * Handles taps in the order options sheet: type 0 only dismisses it, type 1 records DOWNLOAD and
 * any other type records REMOVE before dismissing, so onDismiss can publish that choice.
 */
package app.list.holder

import android.view.View

class ActionClickListener(private val fragment: ShoppingOrderOptionsFragment, private val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                fragment.dismiss();
            }
            1 -> {
                fragment.selectedOption = ShoppingOrderOption.DOWNLOAD;
                fragment.dismiss();
            }
            else -> {
                fragment.selectedOption = ShoppingOrderOption.REMOVE;
                fragment.dismiss();
            }
        }
    }
}
