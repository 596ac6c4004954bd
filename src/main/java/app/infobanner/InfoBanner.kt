/*
 * A banner that inflates a fixed layout with an icon, a one-line short message, an expandable long
 * message, an optional link and a collapse arrow. Construction binds these child views and then
 * hands them to the subclass through setupViews. toggleLongMessage switches between the collapsed
 * and expanded layouts and records which one is shown in longMessageVisible. showUrl shows or
 * hides the link, and a tapped link goes to NavigationUtils2 unless it uses the app's own scheme.
 */
package app.infobanner

import fr.pritadex.myairport.R
import android.animation.LayoutTransition
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.mapping.collapseView
import app.cache.mapping.expandView
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2
import app.ui.TextViewUtils

abstract class InfoBanner : FrameLayout {

    lateinit var container: ConstraintLayout
    lateinit var infoImageView: AppCompatImageView
    lateinit var infoShortMessageTextView: AppCompatTextView
    lateinit var infoLongMessageContainer: LinearLayout
    lateinit var infoLongMessageTextView: AppCompatTextView
    lateinit var infoUrlMessageTextView: AppCompatTextView
    lateinit var infoCollapseImageView: AppCompatImageView

    /**
     * False while collapsed; only toggleLongMessage flips it, after it starts the expand or
     * collapse animation.
     */
    var longMessageVisible: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract fun setupViews()

    init {
        inflate(getContext(), R.layout.ext_info_banner_vertical, this)

        layoutTransition = LayoutTransition()

        // A collapsed banner forwards the tap to the collapse arrow and an expanded one to the
        // short message, so the banner reacts like whatever click listeners those views carry.
        setOnClickListener {
            if (!longMessageVisible)
                infoCollapseImageView.performClick()
            else
                infoShortMessageTextView.performClick()
        }

        // In a layout editor preview nothing is bound and setupViews is skipped, so the lateinit
        // views stay unset there and any method touching them would throw.
        if (!isInEditMode) {
            container = findViewById(R.id.layout_content)
            infoImageView = findViewById(R.id.image_info)
            infoShortMessageTextView = findViewById(R.id.txt_info_short)
            infoLongMessageContainer = findViewById(R.id.layout_info_long)
            infoLongMessageTextView = findViewById(R.id.txt_info_long)
            infoUrlMessageTextView = findViewById(R.id.txt_info_url)
            infoCollapseImageView = findViewById(R.id.image_info_collapse)

            // Selection lets a marquee ellipsize, if the layout sets one, scroll the single-line
            // text.
            infoShortMessageTextView.isSelected = true

            // Runs from the base class init, after every view above is bound but before any
            // subclass property initialisers have run.
            setupViews()
        }
    }

    fun showUrl(url: String?) {
        // A null, empty or whitespace-only URL hides the link.
        if (url != null && url.isNotBlank()) {
            infoUrlMessageTextView.visibility = View.VISIBLE
            TextViewUtils.setUnderline(infoUrlMessageTextView)
            infoUrlMessageTextView.setOnClickListener {
                openUrl(url)
            }
        } else {
            infoUrlMessageTextView.visibility = View.GONE
        }
    }

    open fun toggleLongMessage() {
        if (!longMessageVisible) {
            // Expanding also lets the short message wrap onto several lines, and collapsing
            // restores a single line.
            infoShortMessageTextView.isSingleLine = false
            expandView(infoLongMessageContainer)
            infoCollapseImageView.animate().rotation(180f)
        } else {
            infoShortMessageTextView.isSingleLine = true
            collapseView(infoLongMessageContainer)
            infoCollapseImageView.animate().rotation(0f)
        }
        longMessageVisible = !longMessageVisible
    }

    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        // Only web addresses open, in the app's web page. A URL whose scheme NavigationUtils2
        // recognises as the app's own is ignored without feedback.
        if (!NavigationUtils2.isAppScheme(context, uri)) {
            val request = ActionRequest(url)
            NavigationUtils2.navigate(request, context)
        }
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
