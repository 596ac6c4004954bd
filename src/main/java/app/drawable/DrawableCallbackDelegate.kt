/*
 * Routes Drawable.Callback events to a target chosen by an integer kind, casting the stored target
 * on every call. Built with the no-argument constructor, kind is 0 and the target is null, so
 * every callback does nothing.
 */
package app.drawable

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton

/**
 * Forwards drawable callbacks depending on [kind]: 0 to an optional callback (invalidation is ignored),
 * 1 to a drawable, 2 to a button and anything else to a text view.
 */
class DrawableCallbackDelegate() : Drawable.Callback {
    /**
     * Held as Any and cast on each call, so a target whose type does not match kind throws
     * ClassCastException on its first callback.
     */
    private var delegate: Any? = null
    private var kind: Int = 0

    constructor(delegate: Any?, kind: Int) : this() {
        this.delegate = delegate
        this.kind = kind
    }

    override fun invalidateDrawable(who: Drawable) {
        when (this.kind) {
            0 -> {}
            1 -> (this.delegate as AnimatedVectorDrawableCompat).invalidateSelf()
            2 -> (this.delegate as MaterialButton).invalidate()
            else -> (this.delegate as AppCompatTextView).invalidate()
        }
    }

    /**
     * Only kinds 0 and 1 schedule anything, and a button or text view target drops the runnable.
     * Kind 1 ignores who and schedules against the wrapped drawable itself.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (this.kind) {
            0 -> (this.delegate as Drawable.Callback?)?.scheduleDrawable(who, what, `when`)
            1 -> (this.delegate as AnimatedVectorDrawableCompat).scheduleSelf(what, `when`)
            else -> {
            }
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (this.kind) {
            0 -> (this.delegate as Drawable.Callback?)?.unscheduleDrawable(who, what)
            1 -> (this.delegate as AnimatedVectorDrawableCompat).unscheduleSelf(what)
            else -> {
            }
        }
    }
}
