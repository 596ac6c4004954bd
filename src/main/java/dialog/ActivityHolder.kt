package dialog

import android.app.Activity

/** A screen part that knows its activity, which a dialog's button may close. */
interface ActivityHolder {
    val activity: Activity
}
