/*
 * Shows a NewsInfo in an InfoBanner with the icon hidden and a theme-resolved background. showNews
 * stores the item, builds a short line with a bold title, renders the message as HTML with links
 * in the long text, and passes the URL on. A null item hides the container. toggleLongMessage
 * rebuilds the short line from the stored item: one state shows the padded title plus message, the
 * other shows only the bold title.
 */
package fr.pritadex.myairport.info.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.infobanner.InfoBanner
import app.ui.TextViewUtils
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.info.NewsInfo

class NewsInfoBannerWidget(context: Context, attrs: AttributeSet?) : InfoBanner(context, attrs) {

    /**
     * Assigned only by a non-null showNews; toggleLongMessage throws if called before that.
     */
    lateinit var newsInfo: NewsInfo

    override fun setupViews() {
        infoImageView.visibility = View.GONE
        // Resolves the theme attribute colorInfo and uses its data field directly as the color, so
        // the attribute must resolve to a color value.
        container.setBackgroundColor(TypedValue().also { context.theme.resolveAttribute(R.attr.colorInfo, it, true) }.data)

        if (isInEditMode) {
            val newsInfo = NewsInfo("1",1,"5% de remise:", " dès la 2e réservation parking", null)
            showNews(newsInfo)
        }
    }

    override fun toggleLongMessage() {
        super.toggleLongMessage()
        if (longMessageVisible.not()) {
            infoShortMessageTextView.text = buildMessageText(newsInfo,true)
        } else {
            infoShortMessageTextView.text = buildMessageText(newsInfo,false)
        }
    }

    /**
     * With largeSpace, the text is the padding, then the title, a space and the message, and the
     * bold span is shifted past the padding. For a 13-character title, bold covers padding length
     * to padding length + 13. Without largeSpace, the text is only the title and bold covers 0 to
     * 13. INCLUSIVE_EXCLUSIVE means text inserted at the start would turn bold, while text at the
     * end would not.
     */
    private fun buildMessageText(newsInfo : NewsInfo, largeSpace : Boolean) : SpannableStringBuilder {
        val spaces = "               "
        val spannable = if(largeSpace) SpannableStringBuilder(spaces+ newsInfo.title + " " + newsInfo.message) else SpannableStringBuilder(newsInfo.title)
        val offset = if(largeSpace) spaces.length else 0
        spannable.setSpan(StyleSpan(Typeface.BOLD), offset, offset + newsInfo.title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun showNews(newsInfo: NewsInfo?) {
        if(newsInfo != null){
            this.newsInfo = newsInfo
            container.visibility = VISIBLE
            infoShortMessageTextView.text = buildMessageText(newsInfo,true)
            TextViewUtils.setHtmlWithLinks(infoLongMessageTextView, newsInfo.message, { openUrl(it) })
            showUrl(newsInfo.url)
        }else {
            container.visibility = GONE
        }
    }
}
