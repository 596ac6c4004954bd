/*
 * Describes a navigation destination that is also a floating window and is identified by a class
 * name read from XML attributes; two instances are equal only when the base destination fields and
 * the class name both match, and the hash mixes both.
 */
package fragment

import android.content.Context
import android.util.AttributeSet
import app.navigation3.FloatingWindow
import app.navigation3.NavDestination
import app.navigation3.NavigatorProvider

class FinalFragmentNavigator(
    navigatorProvider: NavigatorProvider
) : NavDestination(navigatorProvider), FloatingWindow {
    var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FinalFragmentNavigator &&
                super.equals(other) &&
                className == other.className
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (className?.hashCode() ?: 0)
        return result
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val array = context.resources.obtainAttributes(attrs, R.styleable.FinalFragmentNavigator)
        // A missing android:name attribute leaves any class name set earlier in place.
        array.getString(R.styleable.FinalFragmentNavigator_android_name)?.let { className = it }
        array.recycle()
    }
}
