/*
 * Runs the sign-out sequence as a single suspend call. It clears the session, syncs the
 * notification token and reloads roadmaps, then asks the widget updater to redraw the loyalty
 * card, roadmap list and roadmap flipper widgets. Each step is awaited before the next starts.
 */
package account.password

import app.notification2.NotificationTokenManager
import app.profile.ClearSessionUseCase
import app.roadmap.LoadRoadmapsUseCase
import appwidget.AppWidgetUpdater

class DisconnectUserFlow(
    private val disconnectUserUseCase: ClearSessionUseCase,
    private val handleNotificationTokenUseCase: NotificationTokenManager,
    private val refreshRoadmapsUseCase: LoadRoadmapsUseCase,
    private val updateAppWidgetUseCase: AppWidgetUpdater,
) {

    suspend fun disconnectUser() {

        // Clearing the session comes first, so every later step runs after it has finished.
        disconnectUserUseCase.clearSession(false)
        handleNotificationTokenUseCase.syncToken(true)
        refreshRoadmapsUseCase.loadRoadmaps()
        updateAppWidgetUseCase.update(
            fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider::class.java,
            null
        )
        updateAppWidgetUseCase.update(
            fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider::class.java,
            null
        )
        updateAppWidgetUseCase.update(
            fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider::class.java,
            null
        )
    }
}
