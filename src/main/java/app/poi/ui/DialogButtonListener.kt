/*
 * Handles a dialog button press by branching on buttonType. The settings type opens the app
 * settings screen with a follow-up that makes the terminal picker request location. Every other
 * value, OVERRIDE_BTN_TYPE included, forwards the press to the other fragment's view model
 * together with the activity.
 */
package app.poi.ui

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.mapper.IntentHelper
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment

/**
 * The fragment is cast according to buttonType. SETTINGS_BTN_TYPE needs a
 * PoiTerminalDialogFragment and any other value needs a SolveRaFragment; a mismatch throws
 * ClassCastException.
 */
class DialogButtonListener(val fragment: Fragment, val activity: FragmentActivity, val buttonType: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (buttonType) {
            SETTINGS_BTN_TYPE -> {
                val terminalFragment = fragment as PoiTerminalDialogFragment
                // The lambda given here builds a TerminalActionFunction with the position code and
                // invokes it, which calls requestLocation on the picker and returns Unit.
                IntentHelper.openAppSettings(activity) {
                    TerminalActionFunction(terminalFragment, TerminalActionFunction.TerminalGetPositionInvoke)()
                }
            }

            else -> {
                (fragment as SolveRaFragment).viewModel.onPositiveButtonClick(activity)
            }
        }
    }

    companion object {
        const val SETTINGS_BTN_TYPE = 0
        const val OVERRIDE_BTN_TYPE = 1
    }
}
