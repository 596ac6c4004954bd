/*
 * Routes a view click to one action chosen by kind, casting the stored target to the type that
 * kind expects. A kind paired with the wrong target type fails with a ClassCastException only when
 * the click happens. The else branch closes an ErrorSheetFragment, so any unknown kind is treated
 * that way.
 */
package app.navigation4

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.cms.tile.JalteRelModel
import app.infobanner.InfoBanner
import app.sheet.ErrorSheetFragment
import app.ui.cards.MultiTileViewHolder
import com.google.android.material.datepicker.H_2
import com.google.android.material.datepicker.w_2
import textfield.AlphaFadeView
import textfield.ClearableInput
import textfield.PasswordToggleDelegate

class ClickHandler (private val target:Any, private val kind:Int): View.OnClickListener{

    override fun onClick(v: View?) {

        when (kind){

            // Kind 0 expects a function with no arguments and simply calls it.
            0->(target as ()->Unit).invoke()

            1-> (target as w_2).let { day->
                val selection = day.q() as H_2

                // h0 is enabled only while the selection's s is set, and this is checked before
                // the mode flips.
                day.h0.isEnabled = (selection.s != null)

                day.f0.toggle()
                // Flip between the two input modes
                day.U_3 = if (day.U_3 != 1) 1 else 0

                // w and u run after U_3 has flipped, so they see the updated value.
                day.w(day.f0)
                day.u()
            }

            2->{
                 // Nothing happens without an edit text; otherwise the text is cleared first so
                 // refreshState sees the empty field.
                 with(target as ClearableInput) {
                     editText?.let { editText ->
                         editText.text?.clear()
                         refreshState()
                     }
                 }
            }

            3-> (target as AlphaFadeView).toggleFade()

            4-> {
                 (target as PasswordToggleDelegate).let { delegate ->
                    delegate.textView?.let { textView ->
                        val selection: Int = textView.selectionEnd

                        // A password transformation is removed; any other transformation, or none,
                        // is replaced by the password one.
                        if (textView.transformationMethod is PasswordTransformationMethod) {
                            textView.transformationMethod = null
                        } else {

                            textView.transformationMethod = PasswordTransformationMethod.getInstance()
                        }

                        // The selection end read before the change is put back; a negative value
                        // means no selection and is skipped.
                        if (selection >= 0) {
                            textView.setSelection(selection)
                        }

                        delegate.refreshState()
                    }
                }
            }

            5-> {
                 (target as MultiTileViewHolder).let { holder ->
                    val page = holder.item as JalteRelModel?

                    if (page != null)
                        // A null item is ignored, and v is assumed to be non-null.
                        holder.itemCallback.onTileClicked(v!!, page)
                }
            }

            6-> {
                 // Same behaviour as kind 5, written with the holder as receiver.
                 with(target as MultiTileViewHolder) {

                    val item = item as JalteRelModel?
                    if (item != null) itemCallback.onTileClicked(v!!, item)
                }
            }

            7-> (target as InfoBanner).toggleLongMessage()

            else-> (target as ErrorSheetFragment).close()
        }
    }
}
