/*
 * Routes a header button click to the owning activity: codes 0 and 1 call onPrimaryAction, and any
 * other code calls onBackClicked.
 */
package app.sheet

import android.view.View

class ActivityClickListener(val owner: BaseActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> owner.onPrimaryAction()
            1 -> owner.onPrimaryAction()
            else -> owner.onBackClicked()
        }
    }
}
