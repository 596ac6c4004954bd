package app.ui.extensions

import android.content.res.ColorStateList
import com.google.android.material.button.MaterialButton

/**
 * While [loading], the button can't be tapped again and takes [color] as its icon tint; done
 * loading, it is enabled again.
 */
fun MaterialButton.showLoading(loading: Boolean, color: Int? = null) {
    isEnabled = !loading
    color?.let { iconTint = ColorStateList.valueOf(it) }
}
