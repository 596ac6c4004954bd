/*
 * Top-level helpers for Android views, resources and text, plus thin aliases that route to them
 * under other names. The XML helpers read attributes and skip elements of an XmlResourceParser.
 * The view helpers animate a container's height down to zero or back out to its content height
 * over 300 ms. The resource helpers turn a name into a resource id, returning null rather than 0
 * when nothing matches. The later functions and the DisplayUtils object only delegate, so
 * behaviour changes belong in the functions they call.
 */
package app.cache.mapping

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup


import app.jalterel.JalteRelMenuSectionEntity
import app.locale.LocaleUtils
import app.ui.ExpandOnPreDrawListener
import app.ui.HideOnAnimationEnd
import app.ui.animation.ViewAnimationListener
import app.util2.DateTimeUtils

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.time.OffsetDateTime

import fr.pritadex.myairport.core.domain.model.jalterel.CmsImage
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelBanner
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelCustom
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDual
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelDualItem
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelFullTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLight
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightLogo
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelLightTag
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuPoiSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelMenuSmall
import fr.pritadex.myairport.core.domain.model.jalterel.JalteRelTitle
import fr.pritadex.myairport.core.domain.model.flight.FlightDetails
import fr.pritadex.myairport.core.domain.model.flight.StopOver
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.core.domain.model.zalritor.JalteRelMenuSection
import fr.pritadex.myairport.framework.jalterel.cache.model.CmsImageEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelBannerEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelCustomEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelDualEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelDualItemEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelFullLogoEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelFullTagEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelLightEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelLightLogoEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelLightTagEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelMenuPoiSmallEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelMenuSmallEntity
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelTitleEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.FlightDetailsEntity
import fr.pritadex.myairport.framework.flight.datasource.cache.model.StopOverEntity
import fr.pritadex.myairport.framework.identity.datasource.cache.model.AccessTokenEntity
import fr.pritadex.myairport.framework.roadmap.cache.model.RoadmapEntity

import java.io.IOException
import java.text.Normalizer
import java.util.Date


import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Scans the current tag's attributes in order and returns the value of the first whose name
 * matches exactly and case-sensitively, or null when none does.
 */
fun findAttributeValue(name: String, parser: XmlResourceParser): String? {
    for (index in 0 until parser.attributeCount) {
        if (parser.getAttributeName(index).equals(name)) {
            return parser.getAttributeValue(index)
        }
    }
    return null
}

// Advances the parser past the end of the current element, including nested ones.
@Throws(IOException::class, XmlPullParserException::class)
fun skipTag(parser: XmlResourceParser) {
    // Expects the parser to be on a START_TAG, so depth starts at 1. For <a><b/></a> starting on
    // a, START b gives 2, END b gives 1 and END a gives 0, leaving the parser on a's end tag.
    var depth = 1
    while (depth != 0) {
        when (parser.next()) {
            XmlPullParser.START_TAG -> depth++
            XmlPullParser.END_TAG -> depth--
        }
    }
}

/**
 * Takes the current height as the start value, so a view already at height 0 animates from 0 to 0.
 */
fun ViewGroup.collapse(listener: AnimatorListenerAdapter? = null) {
    val initialHeight = height
    val animator = ValueAnimator.ofInt(initialHeight, 0)
    animator.duration = 300L
    // ViewAnimationListener is given the view and 3, and HideOnAnimationEnd is given the view, the
    // start height and the animator. The caller's listener is added after both.
    animator.addUpdateListener(ViewAnimationListener(this, 3))
    animator.addListener(HideOnAnimationEnd(this, initialHeight, animator))
    if (listener != null) {
        animator.addListener(listener)
    }
    animator.start()
}

/**
 * Resets the height to WRAP_CONTENT and makes the view visible first, so the next layout pass
 * measures the full content before the pre-draw listener runs. That listener receives the same 300
 * ms duration as collapse and the caller's listener.
 */
fun ViewGroup.expand(listener: AnimatorListenerAdapter? = null) {
    val params = layoutParams
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
    layoutParams = params
    visibility = View.VISIBLE
    viewTreeObserver.addOnPreDrawListener(ExpandOnPreDrawListener(this, 300L, listener))
}

/**
 * Only a lowercase first character is changed, title-cased in the locale from LocaleUtils, so
 * "paris" becomes "Paris". "Paris" and an empty string come back unchanged.
 */
fun String.capitalizeFirstChar(context: Context): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(LocaleUtils.getLocale(context)) else it.toString() }

/**
 * A null context falls back to the system display metrics. The float result is truncated, so 10 dp
 * at density 2.625 gives 26.25 and then 26.
 */
fun dpToPx(context: Context?, dp: Int): Int {
    val displayMetrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
}

/**
 * A non-null subPackage is appended to the app package with a dot, so "ui" under "com.example"
 * searches "com.example.ui". getIdentifier reports a miss as 0, which is mapped to null.
 */
fun getResourceId(name: String, type: String, subPackage: String?, context: Context): Int? {
    val packageName = subPackage?.let { "${context.packageName}.$it" } ?: context.packageName
    val identifier = context.resources.getIdentifier(name, type, packageName)
    return if (identifier != 0) identifier else null
}

/**
 * Tri-state result: null when the receiver is null, otherwise whether it compares greater than
 * other.
 */
fun <T : Comparable<T>> T?.isGreaterThan(other: T): Boolean? = this?.let { it > other }

/**
 * NFD splits a precomposed letter into its base plus combining marks, so "é" becomes "e" followed
 * by U+0301.
 */
fun String.normalizeDecomposed(): String = Normalizer.normalize(this, Normalizer.Form.NFD)

/**
 * Builds a new ArrayList from the elements, so later changes to it do not affect the receiver
 * list.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun String.toDrawableResId(context: Context): Int? = getResourceId(this, "drawable", null, context)

fun String.toIdResId(subPackage: String?, context: Context): Int? = getResourceId(this, "id", subPackage, context)

// The members below are the names under which the app's callers call the functions above.

suspend fun <T> Task<T>.awaitTask(): T = await()

/**
 * The extension compiles to the same JVM signature, dpToPx(Context, int), as the top-level dpToPx,
 * so it needs a distinct JVM name.
 */
@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Int): Int = dpToPx(this, dp)

fun getDrawableResourceId(name: String, context: Context): Int? = name.toDrawableResId(context)

/**
 * Without a distinct JVM name this extension would compile to the same signature as the
 * two-argument getDrawableResourceId above.
 */
@JvmName("drawableResourceIdOf")
fun String.getDrawableResourceId(context: Context): Int? = toDrawableResId(context)

fun capitalizeFirstLetter(context: Context, text: String): String = text.capitalizeFirstChar(context)

/**
 * The receiver-less form would otherwise share its JVM signature with the extension isGreaterThan.
 */
@JvmName("isValueGreaterThan")
fun <T : Comparable<T>> isGreaterThan(value: T?, other: T): Boolean? = value.isGreaterThan(other)

/** [collapse] on [view], a container; [speed] is the animation's 300 ms, which the first commit's collapse keeps. */
fun collapseView(view: View, listener: AnimatorListenerAdapter? = null, speed: Int = 1) = (view as ViewGroup).collapse(listener)

/** [expand] on [view], a container. */
fun expandView(view: View, listener: AnimatorListenerAdapter? = null, speed: Int = 1) = (view as ViewGroup).expand(listener)

suspend fun <T> Flow<T>.firstFlowValue(): T = first()

/**
 * Both firstFlowValue functions would otherwise compile to one signature taking the flow and a
 * continuation.
 */
@JvmName("firstFlowValueOf")
suspend fun <T> firstFlowValue(flow: Flow<T>): T = flow.first()

/** The time of day, with the short day first when [withDay] (the widgets' rows). */
fun OffsetDateTime.time(context: Context, withDay: Boolean = false): String? = ButtonStyler.formatTime(this, context, withDay)

/** The day, in the medium style of the device's locale. */
fun OffsetDateTime.date(context: Context): String = formatDate(context)

/** [dpToPx] under the object that the create-password screen names. */
object DisplayUtils {
    // The call is fully qualified because an unqualified dpToPx here would resolve to this member
    // and call itself.
    fun dpToPx(context: Context?, dp: Int): Int = app.cache.mapping.dpToPx(context, dp)
}

// The resource of this name and type in the package [applicationId] names (the deep links' look-up), or null when there is none.
@JvmName("getResourceIdIn")
fun String.getResourceId(type: String, applicationId: String, context: Context): Int? =
    context.resources.getIdentifier(this, type, applicationId).takeIf { it != 0 }

/**
 * Unlike toIdResId, applicationId is used as the whole package name, with nothing added to it.
 */
fun String.getIdResourceId(applicationId: String, context: Context): Int? = getResourceId("id", applicationId, context)
