/*
 * Base for full-screen fragments that share a top bar with a back area, a title and an optional
 * action button. onCreate reads arguments, injects from the application component and calls
 * setupViews; onCreateView inflates getLayoutRes; onViewCreated runs initViews, sets up the back
 * area from getHeader or getFooterLayoutRes, binds the top button and title, then calls
 * onViewReady. Subclasses customise through the open getters, and clicks return through
 * ButtonClickListener to onBackClick or onScreenShown. Each resume sends a screen-view event.
 */
package app.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import app.tracking2.ScreenViewTracker
import app.tracking3.AnalyticsScreen
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication
import javax.inject.Inject
import dagger.Lazy
import di.AppComponent

abstract class ScreenFragment : Fragment() {

    abstract fun getLayoutRes(): Int
    abstract fun inject(appComponent: AppComponent)

    /** Reads the fragment arguments, before injection */
    open fun readArguments(args: Bundle?) {}

    /** Called from [onCreate], before the view is created */
    abstract fun setupViews()
    abstract fun onViewReady(view: View)

    abstract fun initViews()

    /**
     * dagger.Lazy defers creating the tracker until trackScreen first has an event; the field is
     * only set by inject in onCreate, so trackScreen must not run before that.
     */
    @Inject
    lateinit var sendScreenTrackingUseCase: Lazy<ScreenViewTracker>

    /**
     * The default null turns screen tracking off for this screen.
     */
    open fun getScreenTrackingEvent(): AnalyticsScreen? = null

    open fun onScreenShown() {}

    /**
     * Going through the activity's back dispatcher lets enabled callbacks such as
     * backPressedCallback handle the press first.
     */
    open fun onBackClick() {
        navigateBack()
    }

    /**
     * Each colour getter returns null when the fragment has no context, and callers then clear the
     * tint or text colour instead of setting one.
     */
    open fun getIconTintColor(): Int? = context?.run {
        val value = TypedValue()
        theme.resolveAttribute(2130903308, value, true)
        value.data
    }

    open fun getTintColor(): Int? = context?.run {
        val value = TypedValue()
        theme.resolveAttribute(2130903308, value, true)
        value.data
    }

    open fun getHeader(): AdapterState? = null

    open fun getFooterLayoutRes(): Int? = null

    open fun getTextColor(): Int? = context?.run {
        val value = TypedValue()
        theme.resolveAttribute(2130903308, value, true)
        value.data
    }

    open fun getTitleRes(): Int? = null

    fun getButton() = view?.findViewById<MaterialButton>(R.id.screen_top_button)

    open fun getButtonIconRes(): Int? = null

    /**
     * A non-null icon makes the top button visible, clickable and tinted; null removes its
     * listener and description and hides it as INVISIBLE, so it still keeps its space in the
     * layout.
     */
    fun bindButton(@DrawableRes iconResId: Int?, @StringRes contentDescription: Int?) {
        view?.run {
            findViewById<MaterialButton>(R.id.screen_top_button)?.let { button ->
                if (iconResId != null) {
                    button.setOnClickListener(ButtonClickListener(this@ScreenFragment, 2))
                    button.setIconResource(iconResId )

                    getIconTintColor()?.let {
                        button.iconTint = ColorStateList.valueOf(it)
                    } ?: run { button.iconTint = null }

                    // A null description leaves any description already on the button unchanged.
                    contentDescription?.let { button.contentDescription = context.getString(it) }

                    button.isVisible = true
                } else {
                    button.setOnClickListener(null)
                    button.contentDescription = null

                    button.isInvisible = true
                }
            }
        }
    }

    /**
     * A null id returns early and leaves the current title and its colour as they are.
     */
    fun setTitleRes(@StringRes resId: Int?) {
        if (resId == null) return

        view?.run {
            findViewById<AppCompatTextView>(R.id.screen_title)?.let { textView ->
                textView.setText(resId)

                getTextColor()?.let {
                    textView.setTextColor(ColorStateList.valueOf(it))
                } ?: run { textView.setTextColor(null) }
            }
        }
    }

    fun setTitleText(text: String?) {
        if (text == null) return

        view?.run {
            findViewById<AppCompatTextView>(R.id.screen_title)?.let { textView ->
                textView.text = text

                getTextColor()?.let {
                    textView.setTextColor(ColorStateList.valueOf(it))
                } ?: run { textView.setTextColor(null) }
            }
        }
    }

    /**
     * Set in onAttach only when getBackCallbackFunction returns a function; backPressedEnabled is
     * read at that moment, so changing it later does not reach the callback through this
     * constructor.
     */
    var backPressedCallback: BackPressedCallback? = null
    var backPressedEnabled: Boolean = true

    open fun getBackCallbackFunction(): (() -> Unit)? = null

    open fun trackScreen() {
        getScreenTrackingEvent()?.let {
            sendScreenTrackingUseCase.get().trackScreenView(it)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle, so it is removed once the fragment is destroyed.
        getBackCallbackFunction()?.let {
            backPressedCallback = BackPressedCallback(it, backPressedEnabled, 1).also { callback ->
                activity?.onBackPressedDispatcher?.addCallback(this, callback)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before inject and setupViews so both can rely on them.
        readArguments(arguments)
        inject((requireContext().applicationContext as MyAirportApplication).appComponent)
        setupViews()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen sends another view event.
        trackScreen()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()

        val header = getHeader()

        // With a header, the back button shows the header's icon or turns invisible when there is
        // none; without a header, a footer layout takes the container's first slot, or else the
        // back button is disabled.
        this.view?.apply {
            var buttonVisibility = View.VISIBLE
            if (header != null) {
                findViewById<MaterialButton>(R.id.screen_top_back)?.apply {
                    isEnabled = true

                    val title = header.iconRes

                    if (title != null) {
                        setOnClickListener(ButtonClickListener(this@ScreenFragment, 0))
                        setIconResource(title)

                        getTintColor()?.let {
                            iconTint = ColorStateList.valueOf(it)
                        } ?: run { iconTint = null }
                    } else {
                        setOnClickListener(null)
                        buttonVisibility = View.INVISIBLE
                    }

                    visibility = buttonVisibility
                }
            } else {
                getFooterLayoutRes()?.let { footerLayoutId ->
                    val parent = findViewById<LinearLayout>(R.id.screen_top_container)
                    val inflatedView = LayoutInflater.from(this@ScreenFragment.context).inflate(footerLayoutId,
                        parent, false)
                    parent?.run {
                        // The inflated view replaces the container's first child; when the
                        // container is not found the swap is skipped.
                        removeViewAt(0)
                        addView(inflatedView, 0)
                    }
                    // Type 1 sends clicks on the inflated view to onBackClick.
                    inflatedView.setOnClickListener(ButtonClickListener(
                        this@ScreenFragment,
                        1
                    ))
                } ?: run {
                    findViewById<MaterialButton>(R.id.screen_top_back)?.let {
                        it.setOnClickListener(null)
                        it.isEnabled = false
                    }
                }
            }
        }

        // A null icon hides the top button; no content description is set from here.
        with(getButtonIconRes()) {
            bindButton(this, null)
        }
        getTitleRes()?.let {
            setTitleRes(it)
        }
        // onViewReady comes last, so subclasses see the back area, button and title already bound.
        onViewReady(view)
    }

    fun navigateBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
