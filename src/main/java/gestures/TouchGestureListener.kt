package gestures

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Turns the touches on a view into two callbacks: one for a tap, one for a long press.
 */
class TouchGestureListener(
    view: View,
    private val onTap: () -> Unit,
    private val onLongPress: () -> Unit
) : View.OnTouchListener {
    private val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onTap()
            return true
        }
        override fun onLongPress(e: MotionEvent) = onLongPress()
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
