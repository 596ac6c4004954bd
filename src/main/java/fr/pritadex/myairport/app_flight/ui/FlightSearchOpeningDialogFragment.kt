package fr.pritadex.myairport.app_flight.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import fr.pritadex.myairport.app_flight.R

/** Asks whether to start a new search from the results; yes goes back to the search form. */
class FlightSearchOpeningDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.flight_search_new_search)
            .setPositiveButton(android.R.string.ok) { _, _ -> requireParentFragment().findNavController().popBackStack() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        const val TAG = "FlightSearchOpeningDialogFragment"
    }
}
