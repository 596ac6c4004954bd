/*
 * Switches a screen between its own content, a loading indicator, an error view and an empty-data
 * view, driven by DisplayMode events. The constructor inflates a shared layout and reads XML
 * attributes to configure or replace the default error and empty-data views and to size and tint
 * both loaders. All of these start hidden. Callers then assign displayMode, or call
 * setDisplayMode. The setter decides which views hideView and showView act on and whether the
 * plain or the delayed loader is used. The content view is the first child declared in XML,
 * captured in onFinishInflate.
 */
package fr.pritadex.myairport.ui.view

import app.cache.mapping.dpToPx
import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.widget.ContentLoadingProgressBar

import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.ContentEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent

import fr.pritadex.myairport.R

class DisplayModeContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var contentView: View? = null
    lateinit var errorView: View
    private var errorTextView: TextView? = null
    private var errorImageView: ImageView? = null
    private var retryButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * Error text read from the XML attributes at construction. Either of these fields takes
     * precedence over the message carried by a CloseScreenEvent.
     */
    private var errorTextResId: Int? = null
    private var errorText: String? = null

    lateinit var noDataView: View
    private var noDataTextView: TextView? = null
    private var noDataImageView: ImageView? = null

    private lateinit var loadingView: ProgressBar
    private lateinit var smartLoadingView: ContentLoadingProgressBar

    /**
     * Read from the animate_changes attribute. When true, hideView and showView fade alpha instead
     * of only switching visibility.
     */
    private var animateChanges = false

    /**
     * The JVM name is changed so that this generated setter does not clash with the explicit
     * setDisplayMode(DisplayMode) function further down, which has the same JVM signature.
     */
    @set:JvmName("storeDisplayMode")
    var displayMode: DisplayMode = ClearErrorEvent(null)
        set(newDisplayMode) {
            // Assigning a mode equal to the current one changes nothing, so the views are not
            // hidden and re-shown again.
            if (field == newDisplayMode) return

            field = newDisplayMode
            when(newDisplayMode) {
                is ContentEvent -> {
                    hideView(contentView)
                    hideView(noDataView)
                    hideLoading()
                    hideView(errorView)
                }
                is BannerInitEvent -> {
                    hideView(contentView)
                    showView(noDataView)
                    hideLoading()
                    hideView(errorView)
                }
                is CloseScreenEvent -> {
                    hideView(contentView)
                    hideView(noDataView)
                    hideLoading()
                    // The message resource carried by the event is only the last choice;
                    // setErrorText prefers the text configured in XML.
                    setErrorText(newDisplayMode.messageResId)
                    showView(errorView)
                }
                is LoadingEvent -> {
                    hideView(contentView)
                    hideView(noDataView)
                    // ContentLoadingProgressBar applies its own show and hide timing. Posting the
                    // calls puts them in this view's message queue, so a later hideLoading, which
                    // also posts, runs after this show and not before it.
                    if (smartLoadingEnabled) {
                        smartLoadingView.post {
                            smartLoadingView.show()
                        }
                    } else {
                        showView(loadingView)
                    }
                    hideView(errorView)
                }
                is ClearErrorEvent -> {
                    // ClearErrorEvent is the only branch that shows the content view again.
                    showView(contentView)
                    hideView(noDataView)
                    hideLoading()
                    hideView(errorView)
                }
            }
        }

    /**
     * Public, so it can be changed after construction. It is overwritten from the smart_loading
     * attribute, which defaults to true. It decides which of the two loaders LoadingEvent and
     * hideLoading work with.
     */
    var smartLoadingEnabled = true

    init {
        inflate(context, R.layout.layout_displaymode, this)
        // In the layout editor only the layout is inflated. None of the lateinit views are looked
        // up there.
        if (!isInEditMode) run {

        loadingView = findViewById(R.id.default_loading)
        smartLoadingView = findViewById(R.id.smart_loading)

        val arr = context.obtainStyledAttributes(attrs, R.styleable.DisplayModeContainer, 0, 0)

        smartLoadingEnabled = arr.getBoolean(R.styleable.DisplayModeContainer_smart_loading, true)

        animateChanges = arr.getBoolean(R.styleable.DisplayModeContainer_animate_changes, false)

        /*
        Setup error view: the default one, replaced when a custom layout is given,
        hidden for now
         */
        errorView = findViewById(R.id.default_error)
        // A resource id of 0 means the attribute was not given.
        val customErrorViewId = arr.getResourceId(R.styleable.DisplayModeContainer_error_custom_layout, 0)
        if (customErrorViewId != 0) {
            // With a custom error layout the default text, image and buttons are never looked up
            // and stay null. setErrorText and the two listener setters then do nothing.
            setCustomErrorView(customErrorViewId)
        } else {
            errorTextView = findViewById(R.id.default_error_text)
            errorImageView = findViewById(R.id.default_icon_error_view)
            retryButton = findViewById(R.id.button_retry)
            cancelButton = findViewById(R.id.button_cancel)

            // The error_text attribute may be a string reference or a literal. The reference is
            // tried first, and a blank literal is ignored, so the event's own message is used
            // instead.
            val errorTextResId = arr.getResourceId(R.styleable.DisplayModeContainer_error_text, 0)
            if (errorTextResId != 0) {
                this.errorTextResId = errorTextResId
            } else {
                val errorText = arr.getString(R.styleable.DisplayModeContainer_error_text)
                if (!errorText.isNullOrBlank()) {
                    this.errorText = errorText
                }
            }

            // getDimension returns pixels, which is why the size is applied with COMPLEX_UNIT_PX.
            val errorTextSize =
                arr.getDimension(R.styleable.DisplayModeContainer_error_text_size, context.resources.getDimension(R.dimen.error_text_default_size))
            errorTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize)

            val errorImageSrc = arr.getResourceId(R.styleable.DisplayModeContainer_error_image_src, 0)
            if (errorImageSrc != 0) {
                errorImageView?.visibility = View.VISIBLE
                errorImageView?.setImageResource(errorImageSrc)
            } else {
                errorImageView?.visibility = View.GONE
            }

            // A tint of 0, the default, is treated as "no tint" and leaves the image untinted.
            val iconErrorTint = arr.getColor(R.styleable.DisplayModeContainer_error_image_tint, 0)
            if (iconErrorTint != 0) {
                errorImageView?.imageTintList = ColorStateList.valueOf(iconErrorTint)
            }
            // A single padding value is applied to all four sides; it defaults to 0.
            val errorViewPadding = arr.getDimensionPixelSize(R.styleable.DisplayModeContainer_error_view_padding, 0)
            errorView.setPadding(errorViewPadding, errorViewPadding, errorViewPadding, errorViewPadding)
        }

        /*
        The empty data view works like the error view.
         */
        noDataView = findViewById(R.id.default_nodata)
        // The empty-data view is configured the same way, but its text is set once here. Error
        // text, by contrast, is resolved each time a CloseScreenEvent arrives.
        val customNoDataViewId = arr.getResourceId(R.styleable.DisplayModeContainer_empty_data_custom_layout, 0)
        if (customNoDataViewId != 0) {
            setCustomNoDataView(customNoDataViewId)
        } else {
            noDataTextView = findViewById(R.id.default_nodata_text)
            noDataImageView = findViewById(R.id.default_icon_nodata_view)

            val noDataTextResId = arr.getResourceId(R.styleable.DisplayModeContainer_empty_data_text, 0)
            if (noDataTextResId != 0) {
                noDataTextView?.setText(noDataTextResId)
            } else {
                val noDataText = arr.getString(R.styleable.DisplayModeContainer_empty_data_text)
                if (!noDataText.isNullOrBlank()) {
                    noDataTextView?.setText(noDataText)
                }
            }

            val noDataTextSize =
                arr.getDimension(R.styleable.DisplayModeContainer_empty_data_text_size, context.resources.getDimension(R.dimen.error_text_default_size))
            noDataTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, noDataTextSize)

            val noDataImageSrc = arr.getResourceId(R.styleable.DisplayModeContainer_empty_data_image_src, 0)
            if (noDataImageSrc != 0) {
                noDataImageView?.visibility = View.VISIBLE
                noDataImageView?.setImageResource(noDataImageSrc)
            } else {
                noDataImageView?.visibility = View.GONE
            }

            val iconNoDataTint = arr.getColor(R.styleable.DisplayModeContainer_empty_data_image_tint, 0)
            if (iconNoDataTint != 0) {
                noDataImageView?.imageTintList = ColorStateList.valueOf(iconNoDataTint)
            }
            val noDataViewPadding = arr.getDimensionPixelSize(R.styleable.DisplayModeContainer_empty_data_view_padding, 0)
            noDataView.setPadding(noDataViewPadding, noDataViewPadding, noDataViewPadding, noDataViewPadding)
        }

        /*
        Customize loading animation
         */
        if (!arr.getBoolean(R.styleable.DisplayModeContainer_loading_animatedvectordrawable, false)) {
            loadingView.indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.drawable_loading)
            smartLoadingView.indeterminateDrawable = ContextCompat.getDrawable(context, R.drawable.drawable_loading)
        }
        val loadingTint = arr.getColor(R.styleable.DisplayModeContainer_loading_tint, 0)
        if (loadingTint != 0) {
            val loadingTintColor = ColorStateList.valueOf(loadingTint)
            loadingView.indeterminateTintList = loadingTintColor
            smartLoadingView.indeterminateTintList = loadingTintColor
        }
        // The indicator is a square, 96dp by default converted to pixels, and the same size is
        // applied to both loaders.
        val loadingLength = arr.getDimensionPixelSize(R.styleable.DisplayModeContainer_loading_indicator_size, context.dpToPx(96))
        val loadingLayoutParams = loadingView.layoutParams
        loadingLayoutParams.height = loadingLength
        loadingLayoutParams.width = loadingLength

        val smartLoadingLayoutParams = smartLoadingView.layoutParams
        smartLoadingLayoutParams.height = loadingLength
        smartLoadingLayoutParams.width = loadingLength

        // Every attribute read comes before this recycle.
        arr.recycle()

        // hide views by default, show them only if needed
        noDataView.visibility = View.GONE
        errorView.visibility = View.GONE
        // The retry and cancel buttons stay hidden until a listener is set for them.
        retryButton?.visibility = View.GONE
        cancelButton?.visibility = View.GONE
        loadingView.visibility = View.GONE
        smartLoadingView.visibility = View.GONE
        }
    }

    fun setDisplayMode(displayMode: DisplayMode) {
        // Goes through the property setter, so the equality check and the view switching apply
        // here too.
        this.displayMode = displayMode
    }

    private fun setCustomErrorView(viewId: Int) {
        // The error view and the empty-data view share error_container. A custom layout is
        // inflated against that container without being attached, so it gets the container's
        // layout params, and then it takes the default view's place.
        val errorContainer = findViewById<FrameLayout>(R.id.error_container)!!
        errorContainer.removeView(errorView)
        errorView = LayoutInflater.from(context).inflate(viewId, errorContainer, false)
        errorContainer.addView(errorView)

        errorView.visibility = View.GONE
    }

    private fun setCustomNoDataView(viewId: Int) {
        val errorContainer = findViewById<FrameLayout>(R.id.error_container)!!
        errorContainer.removeView(noDataView)
        noDataView = LayoutInflater.from(context).inflate(viewId, errorContainer, false)
        errorContainer.addView(noDataView)

        noDataView.visibility = View.GONE
    }

    private fun setErrorText(@StringRes errorTextRes: Int?) {
        errorTextView?.apply {
            // Resolution order: the resource id from XML, then the literal text from XML, then the
            // event's resource. For example, with error_text="@string/x" and an event carrying y,
            // x is shown. With no attribute, y is shown. If all three are null, the text is left
            // as it was.
            errorTextResId?.let { setText(it) } ?: run {
                errorText?.let { t -> text = t } ?: run {
                    errorTextRes?.let {
                        setText(it)
                    }
                }
            }
        }
    }

    /**
     * Force hide loading views since
     * they are handled differently
     */
    fun hideLoading() {
        // Hides whichever loader smartLoadingEnabled currently selects. The smart loader's hide is
        // posted, so it keeps its order relative to a posted show.
        if (smartLoadingEnabled) {
            smartLoadingView.post {
                smartLoadingView.hide()
            }
        } else {
            hideView(loadingView)
        }
    }

    fun hideView(view: View?) {
        view?.apply {
            if (animateChanges) {
                // Fades alpha to 0 over the platform's medium animation duration.
                animate().alpha(0f).setDuration(context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            } else {
                visibility = View.GONE
            }
        }
    }

    fun showView(view: View?) {
        view?.apply {
            if (animateChanges) {
                // The view must be visible before fading in, otherwise the alpha animation would
                // not be seen.
                visibility = View.VISIBLE
                animate().alpha(1f).setDuration(context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor contentView stays null, and showView and hideView ignore a null
        // view.
        if (isInEditMode) return
        // Index 0 is taken by the layout inflated in init, which is added before the XML children.
        // So index 1 is the first child declared in XML.
        contentView = getChildAt(1)
    }

    fun setOnErrorCancelClickListener(listener: OnClickListener) {
        // The cancel button appears only once a listener is given. With a custom error layout
        // there is no button, and this does nothing.
        cancelButton?.apply {
            visibility = View.VISIBLE
            setOnClickListener(listener)
        }
    }

    fun setOnErrorRetryClickListener(listener: OnClickListener) {
        retryButton?.apply {
            visibility = View.VISIBLE
            setOnClickListener(listener)
        }
    }
}
