package app.cache.mapping

import android.content.Context
import android.view.View
import mapping.getDrawableResourceId

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view, leaving no room for it. */
fun View.hide() {
    visibility = View.GONE
}

/** The drawable resource named [name] (a country's flag), or null when there is none. */
fun getDrawableResourceId(name: String, context: Context): Int? = name.getDrawableResourceId(context)

/** Whether [value] is present and greater than [other]; null when absent. */
fun isGreaterThan(value: Float?, other: Float): Boolean? = value.isGreaterThan(other)
