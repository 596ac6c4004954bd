/*
 * Base class for the app's screens, where onCreate runs a fixed setup order and subclasses fill in
 * the hooks. The order is back-press callback, intent extras, optional shared-element transition,
 * injection, view model, content layout, header, views, observers and listeners. The header comes
 * from overridable getters: a back or primary icon, an action button, and either a title or a
 * secondary icon, all tinted from one theme attribute. onResume tracks the screen and sends
 * notification feedback. finish applies pop animations carried in the intent, and
 * attachBaseContext localizes the context to the app language.
 */
package app.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dagger.Lazy
import di.AppComponent
import app.notification.SendNotificationFeedbackUseCase
import app.tracking2.ScreenViewTracker
import app.tracking3.AnalyticsScreen
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.splitcompat.SplitCompat
import fr.pritadex.myairport.R
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Lateinit Lazy holders to be filled by injectComponent; reading one before it is set throws
     * UninitializedPropertyAccessException. The tracker is only read when getScreenTracking
     * returns non-null.
     */
    lateinit var sendScreenTrackingUseCase: Lazy<ScreenViewTracker>
    lateinit var sendNotificationFeedbackUseCase: Lazy<SendNotificationFeedbackUseCase>

    abstract fun getLayoutId(): Int
    abstract fun injectComponent(component: AppComponent)
    open fun setupListeners() {}
    open fun initViewModel() {}
    abstract fun observeData()

    abstract fun initViews()

    /**
     * Filled from the intent extras by handleIntentExtras and consumed once by onResume.
     */
    var notificationMessageId: String? = null

    var restored: Boolean = false

    open fun handleIntentExtras(extras: Bundle?) {
        // Null extras return early, leaving notificationMessageId as it was.
        if (null == extras) return

        notificationMessageId = extras
            .getString("notification_message_id")

        if (null != notificationMessageId) {
            extras.remove("notification_message_id")
        }

        val utmSource =
            extras.getString("utm_source")
        val utmCampaign =
            extras.getString("utm_campaign")
        val utmContent =
            extras.getString("utm_content")
        val utmMedium =
            extras.getString("utm_medium")
        val utmTerm =
            extras.getString("utm_term")

        // Each UTM key is removed only when getString found a string value for it.
        if (null != utmSource) extras.remove("utm_source")
        if (null != utmCampaign) extras.remove("utm_campaign")
        if (null != utmContent) extras.remove("utm_content")
        if (null != utmMedium) extras.remove("utm_medium")
        if (null != utmTerm) extras.remove("utm_term")

        if (
            utmSource.isNullOrBlank()
            && utmCampaign.isNullOrBlank()
            && utmContent.isNullOrBlank()
            && utmMedium.isNullOrBlank()
            && utmTerm.isNullOrBlank()
        ) return
    }

    open fun getScreenTracking(): AnalyticsScreen? = null

    public override fun onResume() {
        super.onResume()
        // A screen is tracked on every resume if it returns a non-null AnalyticsScreen; the
        // default returns null, so nothing is sent.
        getScreenTracking()?.let { sendScreenTrackingUseCase.get().trackScreenView(it) }

        // Feedback is sent once; notificationMessageId is cleared when it is sent.
        notificationMessageId?.let { messageId ->
            notificationMessageId = null
            // Lazy.get and the feedback call both run on the IO dispatcher, off the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                val useCase = sendNotificationFeedbackUseCase.get()
                useCase(messageId)
            }
        }
    }

    fun setupHeader() {
        // Must run after setContentView because each step looks up views with findViewById;
        // missing views are skipped by the null-safe calls.
        bindActionButton(getActionConfig())
        setIconButton(this, getPrimaryIconRes())
        // The title wins: setHeaderTitle returns Unit, so the elvis branch runs only when
        // getTitleRes returns null, and then only if getSecondaryIconRes is non-null.
        getTitleRes()?.let {
            setHeaderTitle(it)
        } ?: getSecondaryIconRes()?.let {
            // replaces the second child of the heading with the secondary icon
            val heading = findViewById<LinearLayout>(R.id.heading)
            // heading.get(1) throws IndexOutOfBoundsException when the heading has fewer than two
            // children; the removed child's layout params are reused for the new icon.
            val headingLayoutParam = heading?.get(1)?.layoutParams
            val headerIcon = AppCompatImageView(this).apply {
                setImageResource(it)
                imageTintList = ColorStateList.valueOf(getAccentColor()!!)
            }
            // A non-null icon height overrides only the height of the reused params.
            getIconHeight()?.let { iconHeight ->
                headingLayoutParam?.height = iconHeight
            }
            heading?.removeViewAt(1)
            heading?.addView(headerIcon, 1, headingLayoutParam)
        }
    }

    @ColorInt
    open fun getIconTint(): Int? {
        val typedValue = TypedValue()
        // Resolves the same theme attribute id as getActionIconTint and getAccentColor, following
        // references; if it does not resolve, data keeps TypedValue's default of 0.
        this.theme.resolveAttribute(2130903308, typedValue, true)
        return typedValue.data
    }

    @ColorInt
    open fun getActionIconTint(): Int? {
        val typedValue = TypedValue()
        this.theme.resolveAttribute(2130903308, typedValue, true)
        return typedValue.data
    }

    fun setStatusBarAppearance(@ColorInt color: Int, isLight: Boolean) {
        if (isLight) {
            window?.statusBarColor = color
            // A light status bar switches its icons to the dark variant for light backgrounds;
            // both branches set the same color.
            ViewCompat.getWindowInsetsController(window.decorView)?.isAppearanceLightStatusBars = true
        } else {
            window?.statusBarColor = color
            ViewCompat.getWindowInsetsController(window.decorView)?.isAppearanceLightStatusBars = false
        }
    }

    @DrawableRes
    open fun getPrimaryIconRes(): Int? = null

    fun setButtonEnabled(enabled: Boolean) {
        findViewById<MaterialButton>(R.id.btnBack)?.let {
            when (enabled) {
                true -> {
                    // Code 0 sends clicks to onPrimaryAction; disabling clears the listener and
                    // hides the button with INVISIBLE, which keeps its layout space.
                    it.setOnClickListener(ActivityClickListener(this@BaseActivity, 0))
                }
                else -> {
                    it.setOnClickListener(null)
                }
            }

            it.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        }
    }

    open fun onPrimaryAction() {}
    /**
     * Goes through the back-press dispatcher, so enabled callbacks such as backCallback receive
     * the press before the default handling.
     */
    open fun onBackClicked() { navigateBack() }

    @DrawableRes open fun getSecondaryIconRes(): Int? = null
    open fun getIconHeight(): Int? = null
    @ColorInt
    open fun getAccentColor(): Int? {
        val typedValue = TypedValue()
        this.theme.resolveAttribute(
            2130903308,
            typedValue,
            true
        )
        return typedValue.data
    }

    @StringRes
    open fun getTitleRes(): Int? = null

    open fun getActionConfig(): AdapterState? = null

    fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    open fun getBottomNavigation(): NavController? = null

    /**
     * Throws IllegalStateException when no fragment has that id or the fragment is not a
     * NavHostFragment.
     */
    fun findNavController(layoutId: Int): NavController {
        val navHostFragment = supportFragmentManager.findFragmentById(layoutId)
            as? NavHostFragment
        if (navHostFragment != null) {
            return navHostFragment.navController
        } else {
            throw IllegalStateException(
                "Activity $this does not have a NavController set on $layoutId"
            )
        }
    }

    open fun getBackPressHandler(): (() -> Unit)? = null

    var backCallback: BackPressedCallback? = null
    /**
     * The setter is renamed for the JVM because the property's generated setBackEnabled would
     * clash with the setBackEnabled function below.
     */
    @set:JvmName("storeBackEnabled")
    var backEnabled: Boolean = true

    /**
     * Updates a callback already registered and stores the value, which onCreate passes to a
     * callback it creates later.
     */
    fun setBackEnabled(enabled: Boolean) {
        backCallback?.isEnabled = enabled
        backEnabled = enabled
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (restored) return

        // A callback is registered only when a subclass returns a handler; addCallback(this, ...)
        // ties it to this activity's lifecycle.
        getBackPressHandler()?.let { handler ->
            BackPressedCallback(handler, backEnabled, 0).also { callback ->
                onBackPressedDispatcher.addCallback(this, callback)
                backCallback = callback
            }
        }

        handleIntentExtras(intent.extras)
        intent.data

        if (usesSharedElementTransition()) {
            // requestFeature must come before setContentView below, or the platform throws; the
            // move transition is used for shared-element enter.
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            val transition = TransitionInflater
                .from(window.context)
                .inflateTransition(android.R.transition.move)

            window.sharedElementEnterTransition = transition
            window.sharedElementEnterTransition.addListener(NavFragment(this))
        }

        // Throws ClassCastException if the application object is not MyAirportApplication.
        val appComponent: AppComponent = (applicationContext as MyAirportApplication).appComponent

        // Injection runs before initViewModel and the layout so the later hooks can use injected
        // fields.
        injectComponent(appComponent)
        initViewModel()

        // Set activity content layout
        setContentView(getLayoutId())

        // setupHeader needs the layout set just above; initViews, observeData and setupListeners
        // then run in that order.
        setupHeader()

        initViews()
        observeData()
        setupListeners()
    }

    open fun usesSharedElementTransition(): Boolean = false

    final override fun finish() {
        super.finish()
        intent?.run {
            // -1 marks a missing animation. When one is set, the other falls back to 0:
            // popEnterAnim=A with no exit animation gives overridePendingTransition(A, 0). This
            // runs right after super.finish, as the platform expects.
            val popEnterAnim: Int = getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1)
            val popExitAnim: Int = getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1)
            if (popEnterAnim != -1 || popExitAnim != -1) {
                val enter = if (popEnterAnim == -1) 0 else popEnterAnim
                val exit = if (popExitAnim == -1) 0 else popExitAnim
                overridePendingTransition(enter, exit)
            }
        }
    }

    public final override fun attachBaseContext(newBase: Context?) {
        // The context is rebuilt only when newBase is non-null and the app language has a locale,
        // setting both locale and layout direction; otherwise newBase is used unchanged.
        val localizedContext = if (newBase != null) {
            val language = (newBase.applicationContext as MyAirportApplication).language
            language?.locale?.let { newBase.createConfigurationContext(Configuration(newBase.resources.configuration).apply { setLocale(it); setLayoutDirection(it) }) }
        } else {
            null
        }
        super.attachBaseContext(localizedContext ?: newBase)
        // Installed after the base context is attached, so this activity can use resources from
        // installed split modules.
        SplitCompat.installActivity(this)
    }

    fun bindActionButton(config: AdapterState?) {
        // A null config disables the action button and drops its listener but leaves its
        // visibility as it was.
        if (config == null) {
            findViewById<MaterialButton>(R.id.headerActionBtn)?.apply {
                setOnClickListener(null)
                isEnabled = false
            }
            return
        }

        findViewById<MaterialButton>(R.id.headerActionBtn)?.apply {
            // A config without an icon hides the button and clears its listener; return run exits
            // bindActionButton without changing isEnabled.
            val icon = config.iconRes ?: return run {
                setOnClickListener(null)
                visibility = View.INVISIBLE
            }
            isEnabled = true
            visibility = View.VISIBLE
            // Code 3 falls to ActivityClickListener's else branch, so a tap calls onBackClicked.
            setOnClickListener(ActivityClickListener(this@BaseActivity, 3))
            setIconResource(icon)
            iconTint = ColorStateList.valueOf(getActionIconTint()!!)
        }
    }

    fun setHeaderTitle(@StringRes titleRes: Int?) {
        // A null title does nothing and keeps any text already on the view; getAccentColor must
        // not return null here or the !! throws.
        titleRes?.let {
            findViewById<AppCompatTextView>(R.id.heading_title)?.apply {
                setText(it)

                setTextColor(ColorStateList.valueOf(getAccentColor()!!))
            }
        }
    }

    companion object {
        @JvmStatic
        fun setIconButton(activity: BaseActivity, @DrawableRes currentIcon: Int?) {
            activity.findViewById<MaterialButton>(R.id.btnBack)?.run {
                // visibility takes the value of the when expression after its branch sets the
                // listener and icon; a non-null icon uses code 1, which calls onPrimaryAction.
                visibility = when {
                    currentIcon != null -> {
                        setOnClickListener(ActivityClickListener(activity, 1))
                        setIconResource(currentIcon)
                        iconTint = ColorStateList.valueOf(activity.getIconTint()!!)
                        View.VISIBLE
                    }
                    else -> {
                        setOnClickListener(null)
                        contentDescription = null
                        View.INVISIBLE
                    }
                }
            }
        }
    }
}
