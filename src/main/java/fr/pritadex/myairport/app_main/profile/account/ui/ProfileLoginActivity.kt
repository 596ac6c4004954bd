/*
 * Hosts the login navigation graph and swaps the header between a logo layout and an image layout
 * as the page scrolls. `setContentView` looks up the `NavController`, and its current destination
 * then picks the title and action config. `initViews` saves the header's slot in the root
 * container and installs the scroll listener; `setHeaderHighlighted` uses that slot through
 * `replaceContent`. `injectComponent` must set the factory before `observeData` builds the shared
 * `LoginViewModel`. `observeData` must then run before `setupListeners`, which reads `viewModel`.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.cache.mapping.dpToPx
import account.profile.LoginViewModel
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import app.booking.handlers.DestinationChangedListener
import app.main.list.DispatchingLambda
import app.profile.listeners.Function1Observer
import app.profile.listeners.ProfileHeaderScrollListener
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import kotlinx.coroutines.Dispatchers
import components.SavedStateReader
import androidx.lifecycle.viewModelScope
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import dagger.internal.DoubleCheck
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.core.content.ContextCompat as ContextColors

class ProfileLoginActivity : BaseActivity() {

    /**
     * Lateinit, set only by `injectComponent`; `observeData` throws
     * `UninitializedPropertyAccessException` if it runs before injection.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LoginViewModel

    /**
     * Assigned in `setContentView`, then read by `getTitleRes`, `getActionConfig` and
     * `onSupportNavigateUp`, so none of these may run before the layout is set.
     */
    internal lateinit var currentNavController: NavController
    /**
     * Picks the colors returned by `getActionIconTint` and `getAccentColor`, and lets
     * `setHeaderHighlighted` act only when the state really changes.
     */
    private var isHighlighted = false

    internal lateinit var headerImageView: AppCompatImageView
    internal lateinit var headerImageViewLayer: View

    private lateinit var rootContainer: ViewGroup
    /**
     * Stays -1 until `initViews`; `headerContent` must be a direct child of `clMainContainer`,
     * because `replaceContent` removes and inserts at this index.
     */
    private var contentIndex: Int = -1

    /**
     * Defaults to true and is replaced from the intent extras; it is copied into the view model
     * only once, in `observeData`, so later changes do not reach it.
     */
    internal var homeOnSuccess: Boolean = true
    private var isFromShopping: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_profile_login
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The nav host view exists only after `super.setContentView` inflates the layout, so the
        // lookup must come after it.
        currentNavController = findNavController(R.id.profileNavHostFragment)
        currentNavController.addOnDestinationChangedListener(DestinationChangedListener(this, 3))
    }

    override fun getTitleRes(): Int? {
        // A null current destination falls through to the else branch, giving `button_connect`.
        val id = currentNavController.currentDestination?.id
        return when (id) {
            R.id.profileLoginFragment -> R.string.button_connect
            R.id.profileResetPasswordFragment, R.id.loginActivateOtherFragment -> R.string.login_title
            R.id.loginActivateAccountFragment -> R.string.account_activation_title
            else -> R.string.button_connect
        }
    }

    override fun getActionIconTint(): Int? {
        return if (isHighlighted) {
            val tv = TypedValue().apply {
                // With `resolveRefs` true, theme references are followed, so `tv.data` holds the
                // final color value rather than a resource id.
                theme.resolveAttribute(android.R.attr.navigationBarColor, this, true)
            }
            tv.data
        } else {
            ContextColors.getColor(this, R.color.header_background)
        }
    }

    override fun getActionConfig(): AdapterState {
        val id = currentNavController.currentDestination?.id
        return when (id) {
            R.id.profileLoginFragment, R.id.loginActivateOtherFragment -> DefaultLayoutConfig(1)
            R.id.profileResetPasswordFragment -> DefaultLayoutConfig(0)
            else -> DefaultLayoutConfig(1)
        }
    }

    override fun getAccentColor(): Int? {
        return if (isHighlighted) {
            val tv = TypedValue().apply {
                theme.resolveAttribute(android.R.attr.navigationBarColor, this, true)
            }
            tv.data
        } else {
            ContextColors.getColor(this, R.color.header_background)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return currentNavController.navigateUp()
    }

    override fun initViews() {
        rootContainer = findViewById(R.id.clMainContainer)
        contentIndex = rootContainer.indexOfChild(findViewById(R.id.headerContent))

        headerImageView = findViewById(R.id.ivImageView)
        headerImageViewLayer = findViewById(R.id.vDivider)

        // The fourth listener argument is the reciprocal of the pixel span; with `startPx` 0 and
        // `endPx` 16 it is 1.0f / 16 = 0.0625.
        val startPx = dpToPx(this, 0)
        val endPx = dpToPx(this, 8)
        val nestedScrollView = findViewById<NestedScrollView>(R.id.nsvMain)
        nestedScrollView.setOnScrollChangeListener(
            ProfileHeaderScrollListener(this, startPx, endPx, 1.0f / (endPx - startPx), 2)
        )
    }

    override fun observeData() {
        // Scoped to the activity, so fragments calling `ViewModelProvider(requireActivity(), ...)`
        // get this same instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        val vm = viewModel
        // These fields come from `handleIntentExtras`, which must already have run for the intent
        // values to reach the view model.
        vm.rememberMe = homeOnSuccess
        vm.biometricPending = isFromShopping

        // Runs `loadAccount` off the main thread on `Dispatchers.Default`; the job is cancelled
        // when the view model's scope is cleared.
        vm.viewModelScope.launch(Dispatchers.Default) {
            vm.loadAccount()
        }
    }

    override fun injectComponent(component: AppComponent) {
        val reader = SavedStateReader(component)
        // `DoubleCheck.lazy` creates the use case on its first get and returns that same instance
        // afterwards.
        sendScreenTrackingUseCase = DoubleCheck.lazy(reader.trackingProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(reader.feedbackProvider)
        viewModelFactory = reader.viewModelFactory()
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        // A null bundle and a missing key both give true here; `isFromShopping` falls back to
        // false the same way.
        homeOnSuccess = extras?.getBoolean("homeOnSuccess", true) ?: true
        isFromShopping = extras?.getBoolean("isFromShopping", false) ?: false
    }

    override fun setupListeners() {
        viewModel.uiEvents.observe(this, Function1Observer(1, DispatchingLambda(this, 10)::invoke))
    }

    /**
     * Only a change of state does any work, so repeated scroll callbacks with the same value do
     * not inflate the header again.
     */
    fun setHeaderHighlighted(state: Boolean) {
        when {
            state && !isHighlighted -> {
                isHighlighted = true
                // Highlighted uses `header_background` with flag true; the reverse branch restores
                // the theme's `navigationBarColor` with flag false.
                setStatusBarAppearance(
                    ContextColors.getColor(this, R.color.header_background), true
                )
                replaceContent(R.layout.fragment_profile_login_logo)
                headerImageView.visibility = View.INVISIBLE
            }

            !state && isHighlighted -> {
                isHighlighted = false
                val tv = TypedValue().apply {
                    theme.resolveAttribute(android.R.attr.navigationBarColor, this, true)
                }
                setStatusBarAppearance(tv.data, false)
                replaceContent(R.layout.fragment_profile_login_image)
                headerImageView.visibility = View.VISIBLE
            }
        }
    }

    fun replaceContent(layoutId: Int) {
        val inflater = layoutInflater
        // Inflating with `attachToRoot` false takes layout params from `rootContainer` but lets
        // the view be added by hand at the saved index; resetting the id keeps
        // `R.id.headerContent` pointing at the current header.
        val newView = inflater.inflate(layoutId, rootContainer, false).apply {
            id = R.id.headerContent
        }
        rootContainer.removeViewAt(contentIndex)
        rootContainer.addView(newView, contentIndex)
        // Called only after the new view is in the hierarchy, so the header setup sees the swapped
        // content.
        setupHeader()
    }
}
