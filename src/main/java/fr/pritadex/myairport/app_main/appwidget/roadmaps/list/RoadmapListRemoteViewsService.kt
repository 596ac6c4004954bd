/*
 * Supplies the widget list's rows: each request gets a new RoadmapWidgetFactory with the
 * application context, the requesting intent and 1.
 */
package fr.pritadex.myairport.app_main.appwidget.roadmaps.list

import android.content.Intent
import android.widget.RemoteViewsService
import app.widget.RoadmapWidgetFactory

class RoadmapListRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return RoadmapWidgetFactory(this.applicationContext, intent, 1);
    }
}
