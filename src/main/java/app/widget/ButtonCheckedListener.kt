package app.widget

import com.google.android.material.button.MaterialButtonToggleGroup

/** A toggle group's listener that is told which option changed and whether it is now checked. */
interface ButtonCheckedListener : MaterialButtonToggleGroup.OnButtonCheckedListener {
    fun onSortOptionChecked(optionId: Int, checked: Boolean)

    override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) =
        onSortOptionChecked(checkedId, isChecked)
}
