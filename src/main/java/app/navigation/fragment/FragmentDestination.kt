/*
 * Stores a class name read from inflation attributes on this destination and includes it in
 * equality and hashing. The override of o lets the inherited handling run first, then reads the
 * value at index 0 of c_2.a into className2.
 */
package app.navigation.fragment

import android.content.Context
import android.util.AttributeSet
import app.navigation3.c0_2
import app.navigation.fragment.c_2
import fragment.g_2

public class FragmentDestination(navigator: c0_2) : g_2(navigator) {

    var className2: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two destinations are equal only when super.equals holds and their className2 values
        // match, so destinations that differ only in class name are unequal.
        if (other == null || other !is FragmentDestination) return false
        return super.equals(other) && className2 == other.className2
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Uses the usual 31-multiplier combination; a null className2 adds 0, so it stays
        // consistent with equals.
        result = 31 * result + (className2?.hashCode() ?: 0)
        return result
    }

    override fun o(context: Context, attrs: AttributeSet) {
        super.o(context, attrs)
        val a = context.obtainStyledAttributes(attrs, c_2.a, 0, 0)
        className2 = a.getString(0)
        // The TypedArray is recycled only after its string has been copied into className2.
        a.recycle()
    }
}
