/*
 * Shows the user's loyalty card at full screen brightness, with two text views and a card image.
 * injectComponent builds a ViewModelFactory from the user repository. observeData gets the
 * LoyaltyCardViewModel and launches ShowCardCoroutine in its scope. setupListeners feeds cardState
 * and bitmapState to two LoyaltyCardUiUpdater instances. Each of these steps reads a lateinit
 * field set by the one before, so they must run in that order.
 */
package fr.pritadex.myairport.app_main.profile.loyalty.ui

import fr.pritadex.myairport.app_main.R
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import dagger.internal.Preconditions
import di.AppComponent
import di.DaggerAppComponent
import factory.ViewModelFactory
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.loyaltycard.GetLoyaltyCardUseCase
import app.loyaltycard.LoyaltyCardViewModel
import app.loyaltycard.ShowCardCoroutine
import app.loyalty.ui.LoyaltyCardUiUpdater
import app.profile.listeners.Function1Observer
import app.profile.points.PatternValidator
import dagger.internal.DoubleCheck
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.startup2.ErrorHandler
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import di.DaggerAppComponent as AppComponent2

class LoyaltyCardActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_profile_loyalty

    override fun getTitleRes(): Int = R.string.launch_loyalty

    /**
     * resolveAttribute with resolveRefs true follows references to the final value; if the theme
     * lacks the attribute, the fresh TypedValue's data stays 0, which as a color is fully
     * transparent black.
     */
    override fun getAccentColor(): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.onBackgroundColor, typedValue, true)
        return typedValue.data
    }

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.LOYALTY_CARD

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    /**
     * Returns the same value as getAccentColor, by the same lookup.
     */
    override fun getActionIconTint(): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.onBackgroundColor, typedValue, true)
        return typedValue.data
    }

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var primaryTextView: TextView
    lateinit var secondaryTextView: TextView
    lateinit var cardImage: ImageView
    lateinit var viewModel: LoyaltyCardViewModel

    lateinit var viewModelFactory: ViewModelFactory

    // Wires the screen's dependencies from the app component.
    override fun injectComponent(appComponent: AppComponent) {
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        appComponent as AppComponent2

        val userRepository = appComponent.userRepositoryProvider.get()
        // Fails fast with NullPointerException when the component returns no repository, before
        // the use case is built on it.
        Preconditions.checkNotNull(userRepository)
        viewModelFactory = ViewModelFactory(GetLoyaltyCardUseCase(userRepository), PatternValidator())
    }

    override fun observeData() {
        val loyaltyCardViewModel = ViewModelProvider(this, viewModelFactory).get(LoyaltyCardViewModel::class.java)
        viewModel = loyaltyCardViewModel
        val scope = loyaltyCardViewModel.viewModelScope
        val cardState = loyaltyCardViewModel.cardState
        // ErrorHandler wraps cardState, the same data observed in setupListeners, and is passed as
        // the coroutine context; the job is cancelled when the view model is cleared.
        scope.launch(ErrorHandler(cardState)) { ShowCardCoroutine(loyaltyCardViewModel, this@LoyaltyCardActivity).run { showCard() } }
    }

    override fun initViews() {
        // Maximum screen brightness while the card is shown.
        window.attributes = window.attributes.apply {
            // Changing the LayoutParams alone is not enough: assigning them back to
            // window.attributes applies them. The override lasts only for this window.
            screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        }
        displayModeContainer = findViewById(R.id.activityContainer)
        cardImage = findViewById(R.id.loyalty_card_img)
        primaryTextView = findViewById(R.id.loyalty_card_primary_txtv)
        secondaryTextView = findViewById(R.id.loyalty_card_secondary_txtv)
    }

    override fun setupListeners() {
        viewModel.cardState.observe(this, Function1Observer<Any?>(14, LoyaltyCardUiUpdater(this, 0)))
        viewModel.bitmapState.observe(this, Function1Observer<Any?>(14, LoyaltyCardUiUpdater(this, 1)))
    }

}
