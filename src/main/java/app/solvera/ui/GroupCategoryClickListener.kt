/*
 * Handles the buttons of the group picker dialog. Action 0 only dismisses it, while actions 1 and
 * 2 first post that number as "group_category" under "key_group_category", where
 * SolveRaResultListener action 0 receives it.
 */
package app.solvera.ui

import android.os.Bundle
import android.view.View

class GroupCategoryClickListener(
    private val fragment: PointsDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(data: View) {
        when(action) {
            0 -> {
                val key = PointsDialogFragment.DEFAULT_INDEX
                fragment.dismiss()
            }
            1 -> {
                val key = PointsDialogFragment.DEFAULT_INDEX
                val bundle = Bundle()
                bundle.putInt("group_category", 1)
                // Posted on the parent fragment manager, where SolveRaFragment registered its
                // listener. Value 2 later picks flightCategories and any other value picks
                // subcategories.
                fragment.parentFragmentManager.setFragmentResult("key_group_category", bundle)
                fragment.dismiss()
            }
            else -> {
                val key = PointsDialogFragment.DEFAULT_INDEX
                val bundle = Bundle()
                bundle.putInt("group_category", 2)
                fragment.parentFragmentManager.setFragmentResult("key_group_category", bundle)
                fragment.dismiss()
            }
        }
    }
}
