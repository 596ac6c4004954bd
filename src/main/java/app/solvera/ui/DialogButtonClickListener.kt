/*
 * Handles alert dialog button presses. The action picks the behaviour and also fixes what target
 * must be: actions 0 and 1 close a FragmentActivity, and any other action opens the app settings
 * for a SolveRaFragment.
 */
package app.solvera.ui

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.booking.handlers.DeferredActionLambda
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import app.mapper.IntentHelper

class DialogButtonClickListener(private val target: Any, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(iface: DialogInterface, which: Int) {
        when(action) {
            0 -> {
                // The cast throws ClassCastException unless the caller passed an activity for this
                // action.
                val activity = target as FragmentActivity
                val key = SolveRaFragment.DEFAULT_STATE
                activity.finish()
            }
            1 -> {
                val activity = target as FragmentActivity
                val key = SolveRaFragment.DEFAULT_STATE
                activity.finish()
            }
            else -> {
                val fragment = target as SolveRaFragment
                val key = SolveRaFragment.DEFAULT_STATE
                val activity = fragment.activity
                // Nothing happens when the fragment is detached.
                if (activity != null) {
                    IntentHelper.openAppSettings(
                        activity, DeferredActionLambda(6, fragment, activity))
                }
            }
        }
    }
}
