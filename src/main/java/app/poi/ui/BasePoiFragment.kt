/*
 * Provides an abstract base for point-of-interest list screens. setupViews builds the
 * PoiListViewModel through the subclass's createViewModel. initViews then observes eventState and
 * loadingState, and onStart asks for a reload every time the screen starts. viewModel is lateinit,
 * so setupViews must assign it before initViews or onStart reads it. Otherwise those reads throw.
 * skipNextResume lets one trackScreen call be skipped, and onScreenShown sends the user to the
 * profile home route.
 */
package app.poi.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.pritadex.myairport.R
import app.booking.ui.FunctionObserver
import core.livedata.Event
import app.syronor.bookmarks.PoiListViewModel
import app.navigation.NavigationUtils2
import app.navigation.ProfileHomeRoute
import app.sheet.ScreenFragment

abstract class BasePoiFragment: ScreenFragment() {

    lateinit var viewModel: PoiListViewModel

    /**
     * Setting this to true skips exactly one later trackScreen call, and that call resets the flag
     * to false, so tracking resumes on the following call.
     */
    protected var skipNextResume: Boolean = false

    final override fun trackScreen() {
        if (skipNextResume) {
            skipNextResume = false
        } else {
            super.trackScreen()
        }
    }

    final override fun getIconTintColor(): Int? = null

    override fun setupViews() {
        viewModel = createViewModel()
    }

    override fun onViewReady(view: View) {
        // Nothing to do ...
    }

    protected abstract fun onLoadingChanged(loading: Boolean)

    /** The icon and message of the list's error view. */
    protected fun setErrorMessage(@DrawableRes iconRes: Int, @StringRes messageRes: Int) {
        // Both lookups go through view?., so nothing happens once the fragment has no view, and an
        // id missing from the layout is skipped as well.
        view?.findViewById<ImageView>(R.id.default_icon_error_view)?.setImageResource(iconRes)
        view?.findViewById<TextView>(R.id.default_error_text)?.setText(messageRes)
    }

    protected abstract fun onLoadingDone()

    protected abstract fun createViewModel(): PoiListViewModel

    /**
     * Each event of eventState runs onLoadingDone once: a view made again (back from the results) does not.
     */
    override fun initViews() {
        viewModel.eventState.observe(
            viewLifecycleOwner,
            FunctionObserver(0) { (it as Event<*>).getContentIfNotHandled()?.let { onLoadingDone() } }
        )
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            FunctionObserver(0) { onLoadingChanged(it == true) }
        )
    }

    final override fun onScreenShown() {
        activity?.let {
            NavigationUtils2.navigate(ProfileHomeRoute(), it)
        }
    }

    final override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from the background, so the list is fetched
        // again each time the screen becomes visible.
        viewModel.reload()
    }
}
