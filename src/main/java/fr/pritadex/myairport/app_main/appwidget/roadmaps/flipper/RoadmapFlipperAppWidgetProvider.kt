/*
 * Runs the roadmap flipper widget. onUpdate binds each widget's flipper to
 * RoadmapFlipperRemoteViewsService and attaches broadcast PendingIntents for refresh, previous,
 * next and item clicks, all sent back to this provider. onReceive handles those custom actions: it
 * flips views through partial updates, shows a progress bar while a delayed update coroutine runs,
 * or opens a roadmap screen for a clicked item. Scheduling, cancelling and refreshing run on an IO
 * scope through coroutine classes that receive the provider itself. initDependencies assigns the
 * lazy use case fields and is called before each of those launches.
 */
package fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.pendingIntentFlags
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.R
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import app.tracking2.ScreenViewTracker
import app.update.AppEnabledChecker
import appwidget.AppWidgetScheduler
import appwidget.AppWidgetUpdater
import appwidget.CancelAppWidgetUpdateUseCase
import app.roadmap.LoadRoadmapsUseCase
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import fr.pritadex.myairport.app_main.common.ui.StartActivity
import fr.pritadex.myairport.common.MyAirportApplication
import app.logging.AppLogger
import app.navigation.FlightSearchRoute
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import app.widget.CancelWidgetUpdateCoroutine
import app.widget.DelayedWidgetUpdateCoroutine
import app.widget.RefreshRoadmapsCoroutine
import app.widget.ScheduleWidgetUpdateCoroutine
import dagger.Lazy

class RoadmapFlipperAppWidgetProvider : AppWidgetProvider() {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in the shared
     * scope.
     */
    val backgroundScope = lazy { SupervisorJob() }
    /**
     * Work runs on Dispatchers.IO, and both the job and the scope are created only on first use.
     */
    val scope = lazy { CoroutineScope(Dispatchers.IO + backgroundScope.value) }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** PendingIntent flags: update current, mutable (API 31+) or immutable. */
        fun pendingIntentFlags(mutable: Boolean): Int =
            if (mutable) PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
            else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }

    override fun onDisabled(context: Context) {
        AppLogger.d("Widget onDisabled")
        initDependencies(context)
        val pendingResult = goAsync()
        // super.onDisabled runs right after the launch without waiting; goAsync keeps the
        // broadcast alive until the cancel coroutine ends.
        scope.value.launch { CancelWidgetUpdateCoroutine(this@RoadmapFlipperAppWidgetProvider)() }
            .invokeOnCompletion { pendingResult?.finish() }
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        AppLogger.d("Widget onEnabled")
        super.onEnabled(context)
        initDependencies(context)
        val pendingResult = goAsync()
        // The scheduling coroutine outlives this call, and the pending result is finished only
        // when it completes, fails or is cancelled.
        scope.value.launch { ScheduleWidgetUpdateCoroutine(this@RoadmapFlipperAppWidgetProvider)() }
            .invokeOnCompletion { pendingResult?.finish() }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Every broadcast initializes dependencies first, including those passed on to
        // super.onReceive, which may dispatch to onEnabled, onDisabled or onUpdate.
        initDependencies(context)
        // Falls back to INVALID_APPWIDGET_ID when the intent carries no widget id.
        val currentAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                AppLogger.d("Widget onReceive - ACTION_APPWIDGET_UPDATE")
                // Only update broadcasts with REFRESH_ROADMAPS set to true reload roadmaps; in
                // both cases super.onReceive then dispatches to onUpdate when ids are present, so
                // the views are rebuilt without waiting for the refresh to finish.
                if (intent.getBooleanExtra("REFRESH_ROADMAPS", false)) {
                    AppLogger.d("Widget onReceive - REFRESH_ROADMAPS")
                    val pendingResult = goAsync()
                    scope.value.launch { RefreshRoadmapsCoroutine(this@RoadmapFlipperAppWidgetProvider)() }
                        .invokeOnCompletion { pendingResult?.finish() }
                }
                super.onReceive(context, intent)
            }
            "NEXT_ACTION" -> {
                AppLogger.d("Widget onReceive - NEXT_ACTION")
                // A fresh RemoteViews of the same layout carries only the flip;
                // partiallyUpdateAppWidget merges it into the existing widget instead of replacing
                // the adapter and click handlers set in onUpdate.
                val views = RemoteViews(context.packageName, R.layout.widget_roadmap_flipper)
                views.showNext(R.id.roadmaps_flipper)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, views)
            }
            "PREVIOUS_ACTION" -> {
                AppLogger.d("Widget onReceive - PREVIOUS_ACTION")
                val views = RemoteViews(context.packageName, R.layout.widget_roadmap_flipper)
                views.showPrevious(R.id.roadmaps_flipper)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, views)
            }
            "REFRESH_ACTION" -> {
                AppLogger.d("Widget onReceive - REFRESH_ACTION")
                val views = RemoteViews(context.packageName, R.layout.widget_roadmap_flipper)
                // Hides the flipper and shows the spinner right away; the spinner is hidden again
                // the next time onUpdate rebuilds this widget's views.
                views.setViewVisibility(R.id.roadmaps_flipper, View.GONE)
                views.setViewVisibility(R.id.progressBar, View.VISIBLE)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                appWidgetManager.partiallyUpdateAppWidget(currentAppWidgetId, views)
                val pendingResult = goAsync()
                scope.value.launch { DelayedWidgetUpdateCoroutine(context, this@RoadmapFlipperAppWidgetProvider)() }
                    .invokeOnCompletion { pendingResult?.finish() }
            }
            "CLICK_ACTION" -> {
                AppLogger.d("Widget onReceive - CLICK_ACTION")
                // The id comes from the clicked item's fill-in intent merged into the CLICK_ACTION
                // template; it is null when absent and is passed on unchanged.
                val roadmapId = intent.getStringExtra("EXTRA_ROADMAP_ID")
                val intent = Intent(Intent.ACTION_VIEW, NavigationUtils2.buildUri(HomeRoadmapRoute(roadmapId, 2), context))
                // Required because the activity is started from a receiver context rather than
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            else -> {
                // Standard widget broadcasts such as enable, disable and delete are routed by the
                // base class to the overrides above.
                super.onReceive(context, intent)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppLogger.d("Widget onUpdate")
        for (appWidgetId in appWidgetIds) {
            // Extras are ignored when Android compares intents, so the intent's own URI form is
            // copied into its data to make each widget's service intent distinct; without it, all
            // widgets would share one RemoteViewsFactory.
            val intent = Intent(context, RoadmapFlipperRemoteViewsService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val views = RemoteViews(context.packageName, R.layout.widget_roadmap_flipper)
            views.setRemoteAdapter(R.id.roadmaps_flipper, intent)
            views.setEmptyView(R.id.roadmaps_flipper, R.id.empty_view)
            views.setViewVisibility(R.id.progressBar, View.GONE)
            val refreshIntent = Intent(context, RoadmapFlipperAppWidgetProvider::class.java).apply {
                action = "REFRESH_ACTION"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            // The request code is the widget id, and each action intent carries its action and id
            // in its data, so the refresh, previous, next and click PendingIntents stay separate
            // per widget and per button.
            val refreshIntentPending = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                refreshIntent,
                DomainMapper.pendingIntentFlags(true)
            )
            views.setOnClickPendingIntent(R.id.btn_refresh, refreshIntentPending)
            val previousIntent = Intent(context, RoadmapFlipperAppWidgetProvider::class.java).apply {
                action = "PREVIOUS_ACTION"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            val previousIntentPending = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                previousIntent,
                DomainMapper.pendingIntentFlags(true)
            )
            views.setOnClickPendingIntent(R.id.btn_left, previousIntentPending)
            val nextIntent = Intent(context, RoadmapFlipperAppWidgetProvider::class.java).apply {
                action = "NEXT_ACTION"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            val nextIntentPending = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                nextIntent,
                DomainMapper.pendingIntentFlags(true)
            )
            views.setOnClickPendingIntent(R.id.btn_right, nextIntentPending)
            // Item taps use this as a template that each item's fill-in intent is merged into, so
            // fill-in extras such as EXTRA_ROADMAP_ID must be allowed, hence the true argument to
            // pendingIntentFlags.
            val clickIntentTemplate = Intent(context, RoadmapFlipperAppWidgetProvider::class.java).apply {
                action = "CLICK_ACTION"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                data = Uri.parse(this.toUri(Intent.URI_INTENT_SCHEME))
            }
            val clickPendingIntentTemplate = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                clickIntentTemplate,
                DomainMapper.pendingIntentFlags(true)
            )
            views.setPendingIntentTemplate(R.id.roadmaps_flipper, clickPendingIntentTemplate)
            val toolbarIntent = Intent(context, StartActivity::class.java).apply {
                data = NavigationUtils2.buildUri(FlightSearchRoute(), context)
            }
            // Request code 0 and identical intents make every widget share one toolbar
            // PendingIntent that opens flight search.
            val toolbarPendingIntent = PendingIntent.getActivity(
                context,
                0,
                toolbarIntent,
                DomainMapper.pendingIntentFlags(false)
            )
            views.setOnClickPendingIntent(R.id.toolbar, toolbarPendingIntent)
            appWidgetManager.updateAppWidget(appWidgetId, views)
            // Signals the service's factory that the flipper data changed, so this widget's item
            // views are reloaded.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.roadmaps_flipper)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    fun initDependencies(context: Context) {
        // Casts to DaggerAppComponent to reach its provider fields; any other application or
        // component type throws ClassCastException.
        val appComponent = (context.applicationContext as MyAirportApplication).appComponent as DaggerAppComponent
        val settingsProvider = Provider { AppEnabledChecker(appComponent.appRepositoryProvider.get()) }
        val cachedRoadmapsProvider = Provider { AppWidgetUpdater(context) }
        // These Provider lambdas build a new object on each get(); combinedProvider calls
        // currentRoadmapProvider.get() itself, so the scheduler holds a different
        // CancelAppWidgetUpdateUseCase from the one cached in cancelAppWidgetUpdateUseCase.
        val currentRoadmapProvider = Provider { CancelAppWidgetUpdateUseCase(context) }
        val combinedProvider = Provider { AppWidgetScheduler(context, currentRoadmapProvider.get()) }
        val statusProvider = appComponent.sendScreenTrackingUseCaseProvider
        val configProvider = appComponent.loadRoadmapsUseCaseProvider
        // Each DoubleCheck.lazy calls its provider once on the first get() and caches the result;
        // because this method runs on every broadcast, the fields are replaced with fresh lazies
        // each time.
        scheduleAppWidgetUpdateUseCase = DoubleCheck.lazy(combinedProvider)
        cancelAppWidgetUpdateUseCase = DoubleCheck.lazy(currentRoadmapProvider)
        updateAppWidgetUseCase = DoubleCheck.lazy(cachedRoadmapsProvider)
        sendScreenTrackingUseCase = DoubleCheck.lazy(statusProvider)
        refreshRoadmapsUseCase = DoubleCheck.lazy(configProvider)
        areTermsOfUseAcceptedUseCase = DoubleCheck.lazy(settingsProvider)
    }

    /**
     * Use case holders assigned only in initDependencies; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scheduleAppWidgetUpdateUseCase: Lazy<AppWidgetScheduler>

    lateinit var cancelAppWidgetUpdateUseCase: Lazy<CancelAppWidgetUpdateUseCase>

    lateinit var updateAppWidgetUseCase: Lazy<AppWidgetUpdater>

    lateinit var sendScreenTrackingUseCase: Lazy<ScreenViewTracker>

    lateinit var refreshRoadmapsUseCase: Lazy<LoadRoadmapsUseCase>

    lateinit var areTermsOfUseAcceptedUseCase: Lazy<AppEnabledChecker>
}
