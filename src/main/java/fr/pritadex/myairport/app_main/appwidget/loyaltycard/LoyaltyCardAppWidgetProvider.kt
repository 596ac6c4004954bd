/*
 * Drives the loyalty card home-screen widget. On an update, the provider wires its use cases from
 * the application's Dagger component and runs LoadLoyaltyCardWidgetAction in a coroutine, and the
 * static updateLoyaltyWidgets draws the result. A non-null loyalty card model gives each widget
 * the card layout with the holder's name, a points label and the QR bitmap, and tapping it opens
 * the card screen. A null model gives the signed-out layout, whose two links open account creation
 * or login. Each callback that launches work calls goAsync first and finishes the pending result
 * when the job completes.
 */
package fr.pritadex.myairport.app_main.appwidget.loyaltycard

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.getAppLocale
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.R
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import app.cache.mapping.toTitleCase
import app.mapper.DomainMapper.Companion.getAppLocale
import app.loyaltycard.GetLoyaltyCardUseCase
import app.tracking2.ScreenViewTracker
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.app_main.common.ui.StartActivity
import fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import loyalty.LoyaltyCardModel
import app.widget.loyalty.LoadLoyaltyCardWidgetAction
import app.widget.loyalty.LoyaltyCardDependencyFactory
import app.widget.loyalty.TrackLoyaltyCardScreenAction
import app.navigation.NavigationUtils2
import app.navigation.ProfileCreateAccountRoute
import app.navigation.ProfileLoginRoute
import dagger.Lazy
import app.profile.points.PatternValidator

class LoyaltyCardAppWidgetProvider : AppWidgetProvider() {
    /**
     * Set only by initDependencies; reading any of these three before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getLoyaltyCardUseCase: GetLoyaltyCardUseCase
    lateinit var getLoyaltyCardBitmapUseCase: PatternValidator
    lateinit var sendScreenTrackingUseCase: Lazy<ScreenViewTracker>

    /**
     * Built on first access from LoyaltyCardDependencyFactory with argument 1 and cast to
     * CoroutineScope; the cast throws if the factory returns any other type.
     */
    val scope = lazy { LoyaltyCardDependencyFactory(this, 1)() as CoroutineScope }
    val backgroundScope = lazy { LoyaltyCardDependencyFactory(this, 0)() as CompletableJob }

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun updateLoyaltyWidgets(
            loyaltyCardAppWidgetProvider: LoyaltyCardAppWidgetProvider, context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray,
            loyaltyCardModel: LoyaltyCardModel?
        ) {
            // Each id gets its own RemoteViews, and the model decides the layout for all of them:
            // a null model selects the signed-out layout for every widget.
            for (appWidgetId in appWidgetIds) {
                val remoteViews = if (loyaltyCardModel != null) {
                    val remoteViewsLoyalty = RemoteViews(context.packageName, R.layout.widget_loyalty)
                    val launcherIntent = Intent(context, LoyaltyCardActivity::class.java)
                    // Request code 0 is shared by every PendingIntent in this method; they stay
                    // separate because their intents differ in target class or data, and
                    // FLAG_UPDATE_CURRENT refreshes a matching one rather than making a new one.
                    val pendingIntent = PendingIntent.getActivity(
                        context, DEFAULT_FLAGS, launcherIntent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    remoteViewsLoyalty.setOnClickPendingIntent(R.id.fullContainer, pendingIntent)

                    // Joins first and last name, then trims so a missing part leaves no stray
                    // space: a null first name with last name "doe" gives " DOE" before the trim
                    // and "DOE" after, and two nulls give an empty title.
                    val title = "${loyaltyCardModel.userFirstName?.toTitleCase().orEmpty()} ${loyaltyCardModel.userLastName?.uppercase(
                            DomainMapper.getAppLocale(context)
                    ).orEmpty()
                    }".trim()
                    remoteViewsLoyalty.setTextViewText(R.id.title, title)
                    // The points label resource is formatted with the model's qrCode value.
                    val pointsLabel = context.getString(R.string.odp_widget_loyalty_points_label, loyaltyCardModel.qrCode)
                    remoteViewsLoyalty.setTextViewText(R.id.points_label, pointsLabel)

                    remoteViewsLoyalty.setImageViewBitmap(R.id.qr_code, loyaltyCardModel.card)
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViewsLoyalty)

                    remoteViewsLoyalty
                } else {
                    val remoteViewsNoLogin = RemoteViews(context.packageName, R.layout.widget_loyalty_nologin)

                    val registerIntent = Intent(context, StartActivity::class.java).apply {
                        data = NavigationUtils2.buildUri(ProfileCreateAccountRoute(), context)
                    }
                    val registerPendingIntent = PendingIntent.getActivity(context, DEFAULT_FLAGS, registerIntent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)

                    val loginIntent = Intent(context, StartActivity::class.java).apply {
                        data = NavigationUtils2.buildUri(ProfileLoginRoute(3), context)
                    }
                    // The register and login intents share a target activity and request code;
                    // only their data URIs differ, and that difference keeps Android from treating
                    // them as one PendingIntent.
                    val loginPendingIntent = PendingIntent.getActivity(context, DEFAULT_FLAGS, loginIntent, PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT)

                    remoteViewsNoLogin.setOnClickPendingIntent(R.id.text_register, registerPendingIntent)
                    remoteViewsNoLogin.setOnClickPendingIntent(R.id.text_already_registered, loginPendingIntent)
                    remoteViewsNoLogin
                }
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }

    override fun onDisabled(context: Context) {
        // Runs when the last widget instance is removed; cancelling stops any load or tracking job
        // still in flight, and reading value here creates the scope if it was never used.
        scope.value.cancel()
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        initDependencies(context)
        // goAsync keeps the broadcast alive after this method returns; the completion handler
        // finishes it whether the job succeeds, fails or is cancelled.
        val pendingResult = goAsync()
        scope.value.launch { TrackLoyaltyCardScreenAction(this@LoyaltyCardAppWidgetProvider)(this) }
            .invokeOnCompletion { pendingResult?.finish() }
    }

    fun initDependencies(context: Context) {
        // Assumes the application class is MyAirportApplication; any other application type throws
        // ClassCastException.
        val appComponent = (context.applicationContext as MyAirportApplication).appComponent
        val loyaltyCardProvider = appComponent.sendScreenTrackingUseCaseProvider
        // The user repository is only reachable through the concrete DaggerAppComponent, hence
        // the cast.
        val userRepository = (appComponent as DaggerAppComponent).userRepositoryProvider.get()
        getLoyaltyCardUseCase = GetLoyaltyCardUseCase(userRepository)
        getLoyaltyCardBitmapUseCase = PatternValidator
        // DoubleCheck.lazy queries the provider only on the first get() and returns the same
        // tracker after that.
        sendScreenTrackingUseCase = DoubleCheck.lazy(loyaltyCardProvider)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Dependencies are rebuilt on every update so the action launched below finds the lateinit
        // fields assigned.
        initDependencies(context)
        val pendingResult = goAsync()
        scope.value.launch { LoadLoyaltyCardWidgetAction(this@LoyaltyCardAppWidgetProvider, context, appWidgetManager, appWidgetIds)(this) }
            .invokeOnCompletion { pendingResult?.finish() }
    }
}
