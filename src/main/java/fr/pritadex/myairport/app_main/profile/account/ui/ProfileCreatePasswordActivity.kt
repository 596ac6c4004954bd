/*
 * Runs the create-password flow. It reads a user id and a code from the launching extras, closes
 * itself if either is missing, and seeds the activity-scoped PasswordViewModel with them, so the
 * nested navigation fragments all share that model. setHeaderCollapsed swaps the root content
 * between an expanded and a collapsed layout, and the status bar, accent and action-icon colours
 * follow the same flag. initViews must run before any swap, because it records the container and
 * the slot that the swap replaces.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.cache.mapping.DisplayUtils
import app.pritalio.ui2.FunctionObserver
import app.main.list.DispatchingLambda
import androidx.core.content.ContextCompat
import di.AppComponent
import di.DaggerAppComponent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import account.profile.PasswordViewModel
import account.password.UserCreatePasswordModel
import app.profile.listeners.ProfileHeaderScrollListener
import fr.pritadex.myairport.app_main.R
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.sheet.BaseActivity
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import androidx.navigation.NavController
import dagger.internal.DoubleCheck
import androidx.core.content.ContextCompat as ContextColors
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class ProfileCreatePasswordActivity : BaseActivity() {

	/**
	 * Holds the last header mode that was applied. setHeaderCollapsed acts only when this changes,
	 * and both colour getters read it.
	 */
	private var isHeaderCollapsed: Boolean = false

	/**
	 * Index of the swappable child inside rootContainer. It stays -1 until initViews finds the
	 * anchorRootView view.
	 */
	private var placeholderIndex: Int = -1
	private lateinit var rootContainer: ViewGroup
	lateinit var headerImageView: AppCompatImageView
	private lateinit var headerContainer: View
	val headerImageViewLayer: View get() = headerContainer

	private lateinit var viewModel: PasswordViewModel
	private lateinit var viewModelFactory: ViewModelProvider.Factory

	lateinit var currentNavController: NavController

	/**
	 * Once the layout is set, the nested nav host must exist in it, or findNavController throws.
	 * Every destination change then reruns setupHeader so the header matches the new screen.
	 */
	override fun setContentView(layoutResID: Int) {
		super.setContentView(layoutResID)
		currentNavController = findNavController(R.id.inner_profile_create_password_nav_host_fragment)
		currentNavController.addOnDestinationChangedListener { _, _, _ -> setupHeader() }
	}

	/**
	 * Repeated calls with the same value do nothing, so the layout is not inflated again on each
	 * call. Collapsing sets a white status bar with the flag set to true, loads the collapsed
	 * layout and hides the header image. Expanding uses the theme's primary colour with the flag
	 * set to false, loads the base layout and shows the image.
	 */
	fun setHeaderCollapsed(isCollapsed: Boolean) {
		when {
			isCollapsed -> {
				if (!isHeaderCollapsed) {
					isHeaderCollapsed = true
					// Reading the holder makes sure its static state is initialised before the colour lookup.
					setStatusBarAppearance(ContextCompat.getColor(this, R.color.color_icon_white), true)
					replaceContentView(R.layout.activity_base_collapsed)
					headerImageView.visibility = View.INVISIBLE
				}
			}

			!isCollapsed -> {
				if (isHeaderCollapsed) {
					isHeaderCollapsed = false
					val colorPrimary = TypedValue()
					// With resolveRefs set to true, data holds the final colour value rather than
					// a resource reference.
					theme.resolveAttribute(R.attr.color_primary_normal, colorPrimary, true)
					setStatusBarAppearance(colorPrimary.data, false)
					replaceContentView(R.layout.activity_base)
					headerImageView.visibility = View.VISIBLE
				}
			}
		}
	}

	/**
	 * The layout is inflated against rootContainer only to get its layout params, then placed in
	 * the same slot as the old child so the order of siblings is kept. It reuses the
	 * anchorRootView id so that the next initViews-style lookup still finds it. Requires initViews
	 * to have set rootContainer and placeholderIndex.
	 */
	fun replaceContentView(@LayoutRes resId: Int) {
		val rootView = layoutInflater.inflate(resId, rootContainer, false)
		rootView.id = R.id.anchorRootView
		rootContainer.removeViewAt(placeholderIndex)
		rootContainer.addView(rootView, placeholderIndex)
		setupHeader()
	}

	/**
	 * The cast requires the generated component; any other AppComponent throws ClassCastException.
	 * DoubleCheck.lazy creates each use case once, on first access.
	 */
	override fun injectComponent(appComponent: AppComponent) {
		val component = appComponent as DaggerAppComponent
		sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
		sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
		viewModelFactory = component.passwordViewModelFactory()
	}

	override fun observeData() {
		// The model is scoped to this activity, so fragments that request it with
		// requireActivity() get the same instance.
		viewModel = ViewModelResolver(
			this,
			viewModelFactory,
		)[PasswordViewModel::class.java]
		// Both are checked because handleIntentExtras can assign userId and then finish when the
		// code is missing, which leaves code unset. The password fields start out null.
		if (::userId.isInitialized && ::code.isInitialized) {
			val model = UserCreatePasswordModel()
			model.userId = userId
			model.code = code
			model.password = null
			model.passwordConfirmation = null
			viewModel.uiState = model
		}
	}

	override fun setupListeners() {
		viewModel.passwordState
			.observe(this, FunctionObserver(27, DispatchingLambda(this, 8)))
	}

	override fun initViews() {
		rootContainer = findViewById(R.id.anchorRoot)!!
		placeholderIndex = rootContainer.indexOfChild(findViewById(R.id.anchorRootView))
		headerImageView = findViewById(R.id.anchorHeaderImage)!!
		headerContainer = findViewById(R.id.anchorHeaderContainer)!!

		// The listener gets the margin span in pixels and its reciprocal. For example, if 8dp
		// comes to 16px, the factor is 1/(16-0) = 0.0625.
		val startMargin = DisplayUtils.dpToPx(this, 0)
		val endMargin = DisplayUtils.dpToPx(this, 8)

		with(findViewById<NestedScrollView>(R.id.anchorContentScrollView)) {
			setOnScrollChangeListener(
				ProfileHeaderScrollListener(
					this@ProfileCreatePasswordActivity,
					startMargin,
					endMargin,
					(1f / (endMargin - startMargin)),
					1,
				),
			)
		}
	}

	/**
	 * When collapsed, this returns the theme's primary colour. When expanded, it returns white for
	 * icons drawn over the header image. getActionIconTint follows the same rule.
	 */
	override fun getAccentColor(): Int? {
		return if (isHeaderCollapsed) {
			val value = TypedValue()
			theme.resolveAttribute(R.attr.color_primary_normal, value, true)
			value.data
		} else {
			ContextColors.getColor(this, R.color.color_icon_white)
		}
	}

	override fun getActionIconTint(): Int? {
		if (isHeaderCollapsed) {
			val value = TypedValue()
			theme.resolveAttribute(R.attr.color_primary_normal, value, true)
			return value.data
		} else {
			return ContextColors.getColor(this, R.color.color_icon_white)
		}
	}

	override fun getActionConfig(): AdapterState {
		return DefaultLayoutConfig(1)
	}

	override fun getTitleRes(): Int? {
		return R.string.sheet_title_create_password
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_profile_create_password
	}

	private lateinit var userId: String
	private lateinit var code: String

	/**
	 * Both extras are required: a null bundle, a missing userId or a missing code each call
	 * finish(). finish() does not stop this method, so userId may already be assigned.
	 */
	override fun handleIntentExtras(intentExtras: Bundle?) {
		super.handleIntentExtras(intentExtras)
		if (intentExtras != null) {
			intentExtras.getString("userId")?.let {
				userId = it
				intentExtras.getString("code")?.let {
					code = it
				} ?: finish()
			} ?: finish()
		} else {
			finish()
		}
	}

	/**
	 * Up navigation is passed to the nested controller, so it steps back within the flow first.
	 */
	override fun onSupportNavigateUp(): Boolean {
		return currentNavController.navigateUp()
	}

	override fun getScreenTracking(): AnalyticsScreen {
		return ScreenName.ACCOUNT_PROFILE_CREATE_PASSWORD
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
