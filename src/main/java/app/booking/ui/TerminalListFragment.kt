package app.booking.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import di.AppComponent
import displaymode.BannerInitEvent
import app.sheet.ScreenFragment
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/**
 * Fragment displaying terminal list items in a RecyclerView.
 * Switches the display mode when the list is empty.
 *
 * @see ScreenFragment
 */
class TerminalListFragment : ScreenFragment() {

    /**
     * Created lazily through dispatch type 0. The first access, in readArguments or onViewReady,
     * builds it, and both use the same instance.
     */
    private val adapter = lazy(DispatchLambda<TerminalAdapter>(this, 0))

    override fun getLayoutRes(): Int =
        2114387988

    override fun inject(component: AppComponent) = Unit

    override fun setupViews() = Unit

    override fun initViews() = Unit

    /**
     * Sets up RecyclerView with the adapter after the view is ready.
     * Checks if the adapter list is empty and changes the display mode accordingly.
     */
    override fun onViewReady(view: View) {
        val recycler = view.findViewById<RecyclerView>(2114322973)!!
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter.value as TerminalAdapter
        // An empty list switches the container to the banner mode. A non-empty list leaves the
        // current mode unchanged.
        if ((adapter.value as TerminalAdapter).items.size == 0) {
            view.findViewById<DisplayModeContainer>(2114322602)
                .setDisplayMode(BannerInitEvent())
        }
    }

    /**
     * Reads terminal list data from the given bundle
     * and submits it to the adapter.
     */
    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            // Handle API version-specific Parcelable list extraction
            val terminals: ArrayList<Parcelable>? = if (Build.VERSION.SDK_INT > 33) {
                arguments.getParcelableArrayList("terminals", BookingTerminalModel::class.java) as ArrayList<Parcelable>?
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelableArrayList("terminals")
            }
            // With no "terminals" entry the adapter keeps whatever items it already had.
            if (terminals != null) {
                (adapter.value as TerminalAdapter).submitItems(terminals, true)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
