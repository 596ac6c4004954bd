/*
 * Hands the date confirmed on a picker's positive button, possibly null, straight to callback.
 */
package app.flight.search

class DateSelectionListener(val index: Int, val callback: Function1<Long?, Unit>) :
    com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(l: Long?) {
        callback.invoke(l)
    }
}
