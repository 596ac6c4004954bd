package app.common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.pritadex.myairport.R

/**
 * Tells how to earn loyalty points: opened from the points screen, and posted (as a [Runnable]) by a parking screen
 * once its parking is in the cart.
 */
class HowToPointsDialog() : DialogFragment(), Runnable {

    private var host: Fragment? = null

    constructor(host: Fragment) : this() {
        this.host = host
    }

    /** Shows the dialog over [host] when it is still on screen. */
    override fun run() {
        host?.takeIf { it.isAdded }?.let { showDialog(it.parentFragmentManager, "ProfilePointsHowToFragment") }
    }

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    fun close() = dismiss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.parkorders_points_how_to_title)
            .setMessage(R.string.parkorders_points_how_to_text)
            .setPositiveButton(android.R.string.ok) { _, _ -> close() }
            .create()
}
