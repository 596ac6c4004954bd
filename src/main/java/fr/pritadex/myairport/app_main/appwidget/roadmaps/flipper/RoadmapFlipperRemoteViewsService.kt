/*
 * Supplies the roadmap flipper's item views by handing each bound intent, with the application
 * context, to a RoadmapWidgetFactory.
 */
package fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper

import android.content.Intent
import android.widget.RemoteViewsService

import app.widget.RoadmapWidgetFactory

class RoadmapFlipperRemoteViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return RoadmapWidgetFactory(applicationContext, intent, 0)
    }
}
