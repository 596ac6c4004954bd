/*
 * Runs a home-screen widget that lists roadmaps. Each callback first builds the widget's
 * dependencies from the application's Dagger component through initDependencies. Enable and
 * disable run ScheduleRoadmapWidgetUpdate or CancelRoadmapWidgetUpdate. The refresh button reloads
 * roadmaps and then rebinds every widget. A row click opens the roadmap screen through a deep
 * link, and system update broadcasts can also trigger a refresh. onUpdate alone builds each
 * widget's RemoteViews, connects its list to RoadmapListRemoteViewsService and attaches the click
 * PendingIntents. Background work runs on an IO coroutine scope, and goAsync keeps each broadcast
 * alive until its job completes.
 */
package fr.pritadex.myairport.app_main.appwidget.roadmaps.list

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.logging.AppLogger
import app.navigation.HomeFactory
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import app.roadmap.LoadRoadmapsUseCase
import app.tracking2.ScreenViewTracker
import app.update.AppEnabledChecker
import app.widget.roadmaps.CancelRoadmapWidgetUpdate
import app.widget.roadmaps.RefreshRoadmapWidgetIfAccepted
import app.widget.roadmaps.ScheduleRoadmapWidgetUpdate
import appwidget.AppWidgetScheduler
import appwidget.AppWidgetUpdater
import appwidget.CancelAppWidgetUpdateUseCase
import dagger.Lazy
import dagger.internal.DoubleCheck
import di.DaggerAppComponent
import javax.inject.Provider
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.common.ui.StartActivity
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RoadmapListAppWidgetProvider : AppWidgetProvider() {

    /**
     * All six lateinit fields are set only by initDependencies; reading one before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshRoadmapsUseCase: Lazy<LoadRoadmapsUseCase>

    lateinit var scheduleAppWidgetUpdateUseCase: Lazy<AppWidgetScheduler>

    lateinit var cancelAppWidgetUpdateUseCase: Lazy<CancelAppWidgetUpdateUseCase>

    lateinit var sendScreenTrackingUseCase: Lazy<ScreenViewTracker>

    lateinit var updateAppWidgetUseCase: Lazy<AppWidgetUpdater>

    lateinit var areTermsOfUseAcceptedUseCase: Lazy<AppEnabledChecker>

    /**
     * The SupervisorJob stops a failing launch from cancelling this scope's other jobs; the scope
     * lives as long as this provider instance.
     */
    private val coroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    private val lazyScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    fun initDependencies(context: Context) {
        // The cast fails with ClassCastException unless the application is a MyAirportApplication
        // whose component is a DaggerAppComponent.
        val appComponent = (context.applicationContext as MyAirportApplication).appComponent as DaggerAppComponent

        // Each Provider builds a new object on every get(); wrapping it in DoubleCheck.lazy below
        // makes each field create its object on first get() and then reuse it.
        val settingsProvider = Provider { AppEnabledChecker(appComponent.appRepositoryProvider.get()) }
        val roadmapCache = Provider { CancelAppWidgetUpdateUseCase(context) }
        // This get() calls roadmapCache.get() again, so the scheduler gets its own
        // CancelAppWidgetUpdateUseCase, separate from the one cached in
        // cancelAppWidgetUpdateUseCase.
        val roadmapStatus = Provider { AppWidgetScheduler(context, roadmapCache.get()) }
        val roadmapList = appComponent.loadRoadmapsUseCaseProvider
        val roadmapInfo = appComponent.sendScreenTrackingUseCaseProvider
        val roadmapOffers = Provider { AppWidgetUpdater(context) }

        this.refreshRoadmapsUseCase = DoubleCheck.lazy(roadmapList)
        this.scheduleAppWidgetUpdateUseCase = DoubleCheck.lazy(roadmapStatus)
        this.cancelAppWidgetUpdateUseCase = DoubleCheck.lazy(roadmapCache)
        this.sendScreenTrackingUseCase = DoubleCheck.lazy(roadmapInfo)
        this.updateAppWidgetUseCase = DoubleCheck.lazy(roadmapOffers)
        this.areTermsOfUseAcceptedUseCase = DoubleCheck.lazy(settingsProvider)
    }

    override fun onDisabled(context: Context) {
        AppLogger.log("Widget onDisabled")
        this.initDependencies(context)
        // goAsync keeps the broadcast from being finished when this method returns;
        // invokeOnCompletion calls finish whether the job succeeds, fails or is cancelled.
        val pendingResult = goAsync()
        coroutineScope.launch {
            CancelRoadmapWidgetUpdate(this@RoadmapListAppWidgetProvider)()
        }.invokeOnCompletion { pendingResult?.finish() }
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        AppLogger.log("Widget onEnabled")
        super.onEnabled(context)

        this.initDependencies(context)

        val pendingResult = goAsync()
        coroutineScope.launch {
            ScheduleRoadmapWidgetUpdate(this@RoadmapListAppWidgetProvider)()
        }.invokeOnCompletion { pendingResult?.finish() }
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Runs on every broadcast. The else branch's super.onReceive can then call onEnabled or
        // onDisabled, which rebuild the dependencies once more.
        this.initDependencies(context)

        // A missing extra falls back to DEFAULT_INDEX, 0.
        val widgetId = intent.getIntExtra("appWidgetId", DEFAULT_INDEX)

        when (intent.action) {

            /* Refresh Button Clicked */
            "REFRESH_ACTION" -> {
                AppLogger.log("Widget onReceive - REFRESH_ACTION")
                val rv = RemoteViews(context.packageName, R.layout.roadmap_list_appwidget_layout)
                // 8 is View.GONE and 0 is View.VISIBLE: the list is hidden and the spinner shown
                // at once, before the network load starts.
                rv.setViewVisibility(R.id.roadmap_list_widget_list, 8)
                rv.setViewVisibility(R.id.app_main_common_empty_view_widget_progress_bar, 0)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // A partial update changes only these two visibilities on the tapped widget and
                // keeps its adapter and click intents.
                appWidgetManager.partiallyUpdateAppWidget(widgetId, rv)
                val pendingResult = goAsync()
                coroutineScope.launch {
                    // The roadmaps load first; only then does onUpdate rebind every widget of this
                    // provider, not just the tapped one, which hides the spinner again.
                    refreshRoadmapsUseCase.get().loadRoadmaps()
                    val manager = AppWidgetManager.getInstance(context)
                    val widgetIds = manager.getAppWidgetIds(
                        ComponentName(context, RoadmapListAppWidgetProvider::class.java)
                    )
                    onUpdate(context, manager, widgetIds)
                }.invokeOnCompletion { pendingResult?.finish() }
            }

            /* Roadmap Item Clicked */
            "CLICK_ACTION" -> {
                AppLogger.log("Widget onReceive - CLICK_ACTION")
                // The roadmap id comes from the fill-in intent that a list row merges into the
                // template set in onUpdate; it is null if the row did not supply it.
                val deepLink = intent.getStringExtra("EXTRA_ROADMAP_ID")
                val launchDetailActivity = Intent("android.intent.action.VIEW", NavigationUtils2.buildUri(HomeRoadmapRoute(deepLink, 2), context))
                // This flag is needed because the activity is started from a receiver context, not
                // from an activity.
                launchDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchDetailActivity)
            }

            /* Automatic Update */
            "android.appwidget.action.APPWIDGET_UPDATE" -> {
                AppLogger.log("Widget onReceive - ACTION_APPWIDGET_UPDATE")
                // Only broadcasts carrying this extra as true run the refresh; plain system
                // updates go straight to super, which dispatches to onUpdate.
                val refreshRoadmaps = intent.getBooleanExtra("REFRESH_ROADMAPS", false)
                if (refreshRoadmaps) {
                    AppLogger.log("Widget onReceive - REFRESH_ROADMAPS")
                    val pendingResult = goAsync()
                    coroutineScope.launch {
                        RefreshRoadmapWidgetIfAccepted(this@RoadmapListAppWidgetProvider)()
                    }.invokeOnCompletion { pendingResult?.finish() }
                }
                // Runs whether or not the refresh was launched, so views are rebound at once while
                // the refresh job may still be running.
                super.onReceive(context, intent)
            }

            else -> super.onReceive(context, intent)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppLogger.log("Widget onUpdate")

        for (widgetId in appWidgetIds) {
            val intent = Intent(context, RoadmapListRemoteViewsService::class.java)
            intent.putExtra("appWidgetId", widgetId)
            // Setting the data to the intent's own URI form makes intents for different widget ids
            // unequal under Intent.filterEquals, which ignores extras; otherwise every widget
            // would share one list factory.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))

            val rv = RemoteViews(context.packageName, R.layout.roadmap_list_appwidget_layout)

            rv.setRemoteAdapter(R.id.roadmap_list_widget_list, intent)
            rv.setEmptyView(R.id.roadmap_list_widget_list, R.id.app_main_common_empty_view_widget_text_view)
            // Hides the spinner shown by REFRESH_ACTION.
            rv.setViewVisibility(R.id.app_main_common_empty_view_widget_progress_bar, 8)

            val refreshSwipeIntent = Intent(context, RoadmapListAppWidgetProvider::class.java)
            refreshSwipeIntent.setAction("REFRESH_ACTION")
            refreshSwipeIntent.putExtra("appWidgetId", widgetId)
            refreshSwipeIntent.setData(Uri.parse(refreshSwipeIntent.toUri(Intent.URI_INTENT_SCHEME)))

            // Using widgetId as the request code, together with the distinct data, gives each
            // widget its own PendingIntent instead of overwriting one shared intent through
            // FLAG_UPDATE_CURRENT.
            val refreshPendingIntent = PendingIntent.getBroadcast(context, widgetId, refreshSwipeIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
            rv.setOnClickPendingIntent(R.id.roadmap_list_widget_control_button_container, refreshPendingIntent)

            val rowClickIntent = Intent(context, RoadmapListAppWidgetProvider::class.java)
            rowClickIntent.setAction("CLICK_ACTION")
            rowClickIntent.putExtra("appWidgetId", widgetId)
            rowClickIntent.setData(Uri.parse(rowClickIntent.toUri(Intent.URI_INTENT_SCHEME)))
            // The template must be mutable on Android 12 and above so each row's fill-in extras,
            // such as EXTRA_ROADMAP_ID, can be merged into it.
            val clickPendingIntent = PendingIntent.getBroadcast(context, widgetId, rowClickIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
            rv.setPendingIntentTemplate(R.id.roadmap_list_widget_list, clickPendingIntent)

            val appLauncher = Intent(context, StartActivity::class.java)
            appLauncher.setData(NavigationUtils2.buildUri(HomeFactory(), context))
            // Request code 0 and an identical intent make every widget share one PendingIntent
            // that opens the home route.
            val pendingIntent = PendingIntent.getActivity(context, 0, appLauncher, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            rv.setOnClickPendingIntent(R.id.roadmap_list_widget_title_container, pendingIntent)

            appWidgetManager.updateAppWidget(widgetId, rv)
            // Makes the list factory reload its data so rows show the roadmaps just loaded.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.roadmap_list_widget_list)
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        /**
         * Widget id used when a broadcast carries no appWidgetId extra.
         */
        const val DEFAULT_INDEX = 0
    }
}
