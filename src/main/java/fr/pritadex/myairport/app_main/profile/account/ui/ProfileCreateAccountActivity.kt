/*
 * Hosts a multi-step account-creation flow in a navigation graph, beneath a header that collapses
 * as the content scrolls. injectComponent obtains the factory through SavedStateReader.
 * handleIntentExtras reads the launch flags, and observeData gets the CreateAccountViewModel and
 * resets it. Scrolling feeds ProfileHeaderScrollListener, which calls setHeaderCollapsed. That
 * call changes headerCollapsed, the status bar, the header image and the inflated header layout
 * together. The action tint and accent colour are derived from headerCollapsed, and view-model
 * events are dispatched from setupListeners.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.handlers.DestinationChangedListener
import app.booking.ui.DispatchLambda
import app.pritalio.ui2.FunctionObserver
import androidx.core.content.ContextCompat as ContextColors
import di.AppComponent
import app.inject.LazyProviders
import app.points.SavedStateReader
import app.main.list.DispatchingLambda
import androidx.navigation.NavController
import androidx.lifecycle.ViewModelProvider
import app.profile.listeners.ProfileHeaderScrollListener
import app.sheet.BaseActivity
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import account.profile.CreateAccountViewModel
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.launch

class ProfileCreateAccountActivity : BaseActivity() {

    lateinit var viewModel: CreateAccountViewModel
    lateinit var currentNavController: NavController
    lateinit var rootContainer: ViewGroup
    /**
     * Stays -1 until initViews finds the placeholder; indexOfChild also returns -1 if the
     * placeholder is not a direct child of rootContainer.
     */
    var placeholderIndex = -1
    lateinit var headerImageView: AppCompatImageView
    var headerCollapsed = false
    lateinit var footerView: View
    val headerImageViewLayer: View get() = footerView

    var homeOnSuccess = false
    var isFromShopping = false

    override fun getTitleRes(): Int? = 2131820721
    /**
     * Collapsed uses the colour resolved from the theme attribute; expanded uses the fixed colour
     * resource. updateHeaderCollapsed applies the same pair to the status bar.
     */
    override fun getActionIconTint(): Int? = if (headerCollapsed) {
        val tv = TypedValue()
        theme.resolveAttribute(2130903340, tv, true)
        tv.data
    } else {
        ContextColors.getColor(this, 2131035327)
    }
    override fun getAccentColor(): Int? = if (headerCollapsed) {
        val tv = TypedValue()
        theme.resolveAttribute(2130903340, tv, true)
        tv.data
    } else {
        ContextColors.getColor(this, 2131035327)
    }
    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)
    /**
     * Back presses go to a handler keyed by index 11 on this activity.
     */
    override fun getBackPressHandler(): (() -> Unit) = DispatchLambda(this, 11)
    override fun onSupportNavigateUp(): Boolean = currentNavController.navigateUp()
    override fun getLayoutId(): Int = 2114388065

    lateinit var viewModelFactory: ViewModelProvider.Factory


    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun injectComponent(appComponent: AppComponent) {
        val savedStateReader = SavedStateReader(appComponent)
        sendScreenTrackingUseCase = LazyProviders.of(savedStateReader.screenTrackingUseCase)
        sendNotificationFeedbackUseCase = LazyProviders.of(savedStateReader.sendNotificationFeedbackUseCase)
        viewModelFactory = savedStateReader.viewModelFactory
    }

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(CreateAccountViewModel::class.java)
            .also { it.isSubmitting = isFromShopping }
        // Resets the shared view model each time observeData runs, inside its own coroutine scope.
        viewModel.run { coroutineScope.launch { reset() } }
    }

    override fun initViews() {
        currentNavController = findNavController(2114322751)
        currentNavController.addOnDestinationChangedListener(DestinationChangedListener(this, 1))

        rootContainer = findViewById(2114322992)
        val formPlaceholder = findViewById<View>(2114323117)
        // The placeholder's position, not the view itself, is kept so swapContent can put a
        // replacement in the same slot.
        placeholderIndex = rootContainer.indexOfChild(formPlaceholder)
        headerImageView = findViewById<AppCompatImageView>(2114322678)
        footerView = findViewById<View>(2114322679)

        val minHeightPx = dpToPx(0)
        val maxHeightPx = dpToPx(8)
        // For example, at a density of 2, min is 0 px and max is 16 px, so the range is 16 and the
        // listener receives a factor of 1/16 = 0.0625 per pixel.
        val heightRange = (maxHeightPx - minHeightPx).toFloat()

        findViewById<NestedScrollView>(2114323009).setOnScrollChangeListener(
            ProfileHeaderScrollListener(this, minHeightPx, maxHeightPx, 1f / heightRange, 0)
        )
    }

    /** The header's scroll listener collapses or expands the header through this. */
    @JvmName("applyHeaderCollapsed")
    fun setHeaderCollapsed(collapsed: Boolean) = updateHeaderCollapsed(collapsed)

    private fun applyStatusBar(color: Int, isLight: Boolean) = setStatusBarAppearance(color, isLight)

    private fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    fun swapContent(layoutResId: Int) {
        // Inflated with attachToRoot false so that the new view can be inserted at an exact index
        // below.
        val newView = layoutInflater.inflate(layoutResId, rootContainer, false)
        // Reusing the placeholder's id keeps later lookups by that id working after the swap.
        newView.id = 2114323117
        rootContainer.removeViewAt(placeholderIndex)
        rootContainer.addView(newView, placeholderIndex)
        setupHeader()
    }

    fun updateHeaderCollapsed(collapsed: Boolean) {
        // Both branches act only on a real change, so repeated scroll callbacks with the same
        // state do not re-inflate the header.
        if (collapsed) {
            if (!headerCollapsed) {
                headerCollapsed = true
                applyStatusBar(ContextColors.getColor(this, 2131035327), true)
                swapContent(2131492906)
                // 4 is View.INVISIBLE, which hides the image but keeps its space. 0 below is
                // View.VISIBLE.
                headerImageView.setVisibility(4)
            }
        } else if (headerCollapsed) {
            headerCollapsed = false
            val tv = TypedValue()
            theme.resolveAttribute(2130903340, tv, true)
            applyStatusBar(tv.data, false)
            swapContent(2131492997)
            headerImageView.setVisibility(0)
        }
    }

    override fun handleIntentExtras(bundle: Bundle?) {
        super.handleIntentExtras(bundle)
        // homeOnSuccess defaults to true and isFromShopping to false, whether the bundle is null
        // or the key is absent.
        homeOnSuccess = bundle?.getBoolean("homeOnSuccess", true) ?: true
        isFromShopping = bundle?.getBoolean("isFromShopping", false) ?: false
    }

    override fun setupListeners() {
        // eventChannel is cast to LiveData<Any?> so that every event, whatever its type, reaches
        // the dispatcher keyed by index 7.
        viewModel.run {
            (eventChannel as androidx.lifecycle.LiveData<Any?>).observe(
                this@ProfileCreateAccountActivity,
                FunctionObserver(23, DispatchingLambda(this@ProfileCreateAccountActivity, 7))
            )
        }
    }
}
