/*
 * Base for bottom-sheet dialogs with a toolbar. onCreate reads arguments, injects and calls
 * setupViews; onCreateDialog sets the content layout and attaches a SheetShowListener, which on
 * show calls bindViews and onDialogShown, then expands the sheet or starts it collapsed.
 * styleToolbarTitle gives the toolbar its expanded look and is called on show for sheets that open
 * expanded.
 */
package app.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.common.MyAirportApplication
import di.AppComponent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ToolbarSheetFragment : BottomSheetDialogFragment() {

    /**
     * These four are only set by bindViews, so reading them before the dialog is shown throws.
     */
    lateinit var bottomSheet: FrameLayout
    lateinit var toolbar: Toolbar
    lateinit var toolbarNavigationButton: MaterialButton
    lateinit var toolbarTitleTextView: TextView

    abstract fun getLayoutRes(): Int
    abstract fun inject(appComponent: AppComponent)

    open fun readArguments(args: Bundle?) {}

    abstract fun setupViews()

    /**
     * False by default, so the sheet opens collapsed and a SheetCallback follows its state.
     */
    open fun isExpandedOnShow(): Boolean = false

    /**
     * Needs bindViews to have run. Moves the title to the start edge and shows the navigation
     * button, then sets a 1dp elevation and a theme-resolved background; without a context only
     * the first two steps happen.
     */
    fun styleToolbarTitle() {
        (toolbarTitleTextView.layoutParams as MarginLayoutParams).apply {
            marginStart = 0
        }.let(toolbarTitleTextView::setLayoutParams)

        toolbarNavigationButton.isVisible = true

        context?.run {
            // Falls back to the system display metrics; at density 2.0, for example, the 1dp
            // elevation becomes 2px.
            val dm = resources?.displayMetrics ?: Resources.getSystem().displayMetrics
            toolbar.elevation = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                dm
            )
            val value = TypedValue()
            theme.resolveAttribute(2130903345, value, true)
            toolbar.setBackgroundColor(value.data)
        }
    }

    abstract fun bindViews(dialog: Dialog)
    abstract fun onDialogShown()

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setContentView(getLayoutRes())

            // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds and the
            // listener can reach the sheet's behaviour.
            setOnShowListener(SheetShowListener(this@ToolbarSheetFragment, this as BottomSheetDialog))
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments come first so inject and setupViews can rely on them.
        readArguments(arguments)
        inject((requireContext().applicationContext as MyAirportApplication).appComponent)
        setupViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    final override fun onPause() {
        super.onPause()
    }
}
