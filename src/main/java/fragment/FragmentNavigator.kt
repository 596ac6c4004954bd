/*
 * Describes a navigation destination identified by a class name read from XML attributes, compared
 * and hashed together with the base destination fields and appended to the base string form.
 */
package fragment

import android.content.Context
import android.util.AttributeSet
import app.navigation3.NavDestination
import app.navigation3.NavigatorProvider

open class FragmentNavigator(
        navigatorProvider: NavigatorProvider
) : NavDestination(navigatorProvider) {
    var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FragmentNavigator &&
                super.equals(other) &&
                className == other.className
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null class name contributes 0 to the combined hash.
        result = 31 * result + (className?.hashCode() ?: 0)
        return result
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val array = context.resources.obtainAttributes(attrs, R.styleable.FragmentNavigator)
        array.getString(R.styleable.FragmentNavigator_android_name)?.let { className = it }
        // Recycling returns the typed array to the system, so it must come after the last
        // attribute read.
        array.recycle()
    }

    /**
     * Final so every subclass keeps this format, e.g. the base text followed by " class=null" when
     * no name was inflated.
     */
    final override fun toString(): String {
        val sb = StringBuilder()
        sb.append(super.toString())
        sb.append(" class=")
        val cName = className
        if (cName == null) {
            sb.append("null")
        } else {
            sb.append(cName)
        }
        return sb.toString()
    }
}
