/*
 * Dialog click action chosen by kind, ignoring which button was pressed. Kind 0 finishes the
 * holder's activity. Kind 1 resumes a suspended coroutine with false. Kinds 2 and above set result
 * -2 on a terms-of-use activity and finish it; a mismatched target fails its cast.
 */
package dialog

import android.content.DialogInterface
import fr.pritadex.myairport.terms.ui.NewLoyaltyTermsOfUseActivity
import fr.pritadex.myairport.terms.ui.StartTermsOfUseActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DialogClickListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as ActivityHolder).activity.finish()
            1 -> (target as Continuation<Boolean>).resume(false)
            2 -> with(target as NewLoyaltyTermsOfUseActivity) {
                setResult(-2)
                finish()
            }
            else -> with(target as StartTermsOfUseActivity) {
                setResult(-2)
                finish()
            }
        }
    }
}
