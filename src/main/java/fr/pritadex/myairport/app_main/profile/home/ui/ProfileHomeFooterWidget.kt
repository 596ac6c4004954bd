/*
 * Compound view that inflates its own layout and shows the app version text. Touches on a version
 * view go to a TouchGestureListener with separate click and long-click FooterWidgetDispatch
 * handlers, and the host fragment sets listener.
 */
package fr.pritadex.myairport.app_main.profile.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import gestures.TouchGestureListener
import profile.home.handlers.FooterWidgetDispatch
import app.poi.ui.FragmentListenerHolder
import app.version.AppVersionModel

class ProfileHomeFooterWidget : FrameLayout {
    lateinit var appVersionTextView: TextView
    var listener: FragmentListenerHolder? = null
    var clickCount: Int = 0
     constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, 2114388077, this)
        // In the layout editor preview the view lookups and touch wiring are skipped, which leaves
        // appVersionTextView unset, so bindVersion must not run there.
        if (isInEditMode) return
        appVersionTextView = findViewById(2114322458)
        val versionView: View = findViewById(2114322736)
        val clickHandler = FooterWidgetDispatch(this, 0)
        val longClickHandler = FooterWidgetDispatch(this, 1)
        versionView.setOnTouchListener(TouchGestureListener(versionView, clickHandler, longClickHandler))
    }

    fun bindVersion(appVersionModel: AppVersionModel) {
        appVersionTextView.text = context.getString(2131821379,appVersionModel.version, appVersionModel.year)
    }
}
